/*
 * Builds an ordered list of 32 achievement sequences and serves it to the rest of the game. Each
 * sequence is a ListSequence of Token entries, and its saved unlock count is read from
 * SharedPreferences under the name at its position in ACHIEVEMENT_NAMES. Callers fetch one
 * sequence by its 1-based number, ask which ones the player may see, find the first incomplete
 * one, or get an overall percentage. createAchievement also builds one-off shared, initial and
 * random sequences that are never added to the stored list. Finished achievements are reported to
 * Google Play Games through the resource IDs that line up with the first names, but only while the
 * caller says the client is connected.
 */
package com.velrazo.numberdrop.achievements;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.velrazo.numberdrop.R;

import java.util.ArrayList;

/**
 * The manager reads the preferences but never writes them. Saved counts therefore change only when
 * the same name keys are written outside this class, and a manager built earlier keeps its
 * ListSequence start values from the moment it was constructed.
 */
public class AchievementManager {

	/**
	 * Array of achievement names, also used as preference keys for the saved
	 * progress. The position of each name is important. Keep the order, only
	 * append new names for new achievements.
	 */
	public final static String[] ACHIEVEMENT_NAMES = { "Abacus", "Bounds",
			"Calculus", "Division", "Equation", "Formula", "Greater", "Height",
			"Integral", "Jump", "Kite", "Limits", "Million", "Milliard", "Billion",
			"Billiard", "Trillion", "Quadrillion", "Quintillion", "Sextillion",
			"Septillion", "Octillion", "Nonillion", "Decillion", "Undecillion",
			"Duodecillion", "Tredecillion", "Quattuordecillion", "Quindecillion",
			"Sexdecillion", "Septendecillion", "Octodecillion", "Novemdecillion",
			"Vigintillion", "Centillion", "Googol", "Googolplex", "Infinity" };

	/**
	 * Game Services achievement IDS. Make sure to keep this array consistent with
	 * ACHIEVEMENT_NAMES!
	 */
	private final static int[] ACHIEVEMENT_RES_IDS = {
			R.string.achievement_abacus, R.string.achievement_bounds,
			R.string.achievement_calculus, R.string.achievement_division,
			R.string.achievement_equation, R.string.achievement_formula,
			R.string.achievement_greater, R.string.achievement_height,
			R.string.achievement_integral, R.string.achievement_jump,
			R.string.achievement_kite, R.string.achievement_limits,
			R.string.achievement_million, R.string.achievement_milliard,
			R.string.achievement_billion, R.string.achievement_billiard,
			R.string.achievement_trillion };

	/**
	 * Index i holds achievement number i + 1. The constructor fills the list in that order and
	 * nothing here adds or removes entries afterwards. That is why getAchievement,
	 * createAchievement and getVisibleAchievements can all turn a number into an index by
	 * subtracting one.
	 */
	private ArrayList<Sequence> achievements;
	/**
	 * Read only through getSavedUnlockCount, keyed by achievement name. getVisibleAchievements
	 * reads it again on each call, so its result reflects the current stored values rather than
	 * the counts passed in at construction.
	 */
	private SharedPreferences prefs;

	/**
	 * Creates a new achievement manager. The supplied SharedPreferences contains
	 * the achievement progress data.
	 * 
	 * @param prefs The preferences containing achievement progress
	 */
	public AchievementManager(SharedPreferences prefs) {
		super();

		// The list must exist before the first achievements.add below; each block adds to it right
		// after building its sequence.
		this.achievements = new ArrayList<Sequence>();

		// This must come before any ListSequence below, because each one's third argument calls
		// getSavedUnlockCount, which dereferences prefs. Moving this line later, or passing a null
		// prefs, would throw a NullPointerException on the first lookup.
		this.prefs = prefs;

		// ABACUS
		ListSequence abacus = new ListSequence(1, ACHIEVEMENT_NAMES[0],
				getSavedUnlockCount(1));
		// Arguments follow the Token order (rows, columns, seed, value) noted on
		// createAchievement. In Abacus the first seven tokens take a long seed and the last three
		// a string seed. The grids are 2 by 1, 2 by 2, and 3 by 1 for the string entries. Abacus
		// holds 10 tokens, while every later block holds 15.
		abacus.addItem(new Token(2, 1, -8302592324983588838l, 9999));
		abacus.addItem(new Token(2, 2, 166826893752398505l, 9999));
		abacus.addItem(new Token(2, 2, -7200232601261681309l, 9999));
		abacus.addItem(new Token(2, 2, 3939718003249169391l, 9999));
		abacus.addItem(new Token(2, 2, 2981465824597852948l, 9999));
		abacus.addItem(new Token(2, 2, -6254089497014004302l, 9999));
		abacus.addItem(new Token(2, 2, 4103811168524432279l, 9999));
		abacus.addItem(new Token(3, 1, "hlljziXFsxuyd", 9999));
		abacus.addItem(new Token(3, 1, "hpJJolNyskzsJ", 9999));
		abacus.addItem(new Token(3, 1, "enneyNJQmEaxa", 9999));
		// Adding in this order makes Abacus index 0, which matches the number 1 given to its
		// ListSequence and to getSavedUnlockCount. Every later block repeats this pattern with the
		// next number, so a block's number, its name index plus one and its list index plus one
		// must stay equal.
		achievements.add(abacus);

		// BOUNDS
		ListSequence bounds = new ListSequence(2, ACHIEVEMENT_NAMES[1],
				getSavedUnlockCount(2));
		// All 15 tokens use a 3-by-2 grid with long seeds. The saved count comes from the key
		// "Bounds" because getSavedUnlockCount(2) reads ACHIEVEMENT_NAMES[2 - 1].
		bounds.addItem(new Token(3, 2, -2725075077279829363L, 9999));
		bounds.addItem(new Token(3, 2, 1810536266348628704L, 9999));
		bounds.addItem(new Token(3, 2, -1258976029579831291L, 9999));
		bounds.addItem(new Token(3, 2, 524265462323462815L, 9999));
		bounds.addItem(new Token(3, 2, -317966360565011602L, 9999));
		bounds.addItem(new Token(3, 2, -7665359062798854479L, 9999));
		bounds.addItem(new Token(3, 2, -7726717487422618377L, 9999));
		bounds.addItem(new Token(3, 2, 5216132259098331176L, 9999));
		bounds.addItem(new Token(3, 2, 6888983152495622178L, 9999));
		bounds.addItem(new Token(3, 2, -5158768871395363426L, 9999));
		bounds.addItem(new Token(3, 2, 1822441153338673783L, 9999));
		bounds.addItem(new Token(3, 2, 4955685668398070405L, 9999));
		bounds.addItem(new Token(3, 2, -1714253392190301274L, 9999));
		bounds.addItem(new Token(3, 2, 556243784441122024L, 9999));
		bounds.addItem(new Token(3, 2, 8579883819097510806L, 9999));
		achievements.add(bounds);

		// CALCULUS
		ListSequence calculus = new ListSequence(3, ACHIEVEMENT_NAMES[2],
				getSavedUnlockCount(3));
		// Same 3-by-2 shape and value as Bounds, so these tokens differ from Bounds only in their
		// 15 long seeds.
		calculus.addItem(new Token(3, 2, 1063971948830146722l, 9999));
		calculus.addItem(new Token(3, 2, 9211624027392622136l, 9999));
		calculus.addItem(new Token(3, 2, -4943333920164356252l, 9999));
		calculus.addItem(new Token(3, 2, -8084255938869020287l, 9999));
		calculus.addItem(new Token(3, 2, 6860776313075345695l, 9999));
		calculus.addItem(new Token(3, 2, 7744241908824332812l, 9999));
		calculus.addItem(new Token(3, 2, 6948493252572016291l, 9999));
		calculus.addItem(new Token(3, 2, 414112910150432031l, 9999));
		calculus.addItem(new Token(3, 2, -1896096480668269079l, 9999));
		calculus.addItem(new Token(3, 2, -5915227846259743211l, 9999));
		calculus.addItem(new Token(3, 2, 4348680897986595048l, 9999));
		calculus.addItem(new Token(3, 2, -4315768011841221909l, 9999));
		calculus.addItem(new Token(3, 2, -5289063646792230688l, 9999));
		calculus.addItem(new Token(3, 2, -5374163101986957408l, 9999));
		calculus.addItem(new Token(3, 2, -2491711872255127729l, 9999));
		achievements.add(calculus);

		// DIVISION
		ListSequence division = new ListSequence(4, ACHIEVEMENT_NAMES[3],
				getSavedUnlockCount(4));
		// First block on a 3-by-3 grid. Unlike the earlier blocks, the value argument is 200 on
		// the 1st, 13th and 14th tokens and 9999 on the rest.
		division.addItem(new Token(3, 3, 8728863422354073291L, 200));
		division.addItem(new Token(3, 3, -1072621025796521070L, 9999));
		division.addItem(new Token(3, 3, 7776865935942086225L, 9999));
		division.addItem(new Token(3, 3, -2472375508066625816L, 9999));
		division.addItem(new Token(3, 3, 6188040476725705124L, 9999));
		division.addItem(new Token(3, 3, 7085743104738495659L, 9999));
		division.addItem(new Token(3, 3, 3775209781033624585L, 9999));
		division.addItem(new Token(3, 3, -7805236346399024954L, 9999));
		division.addItem(new Token(3, 3, 6473604555225515408L, 9999));
		division.addItem(new Token(3, 3, 8137051074246121203L, 9999));
		division.addItem(new Token(3, 3, 7117123357979121810L, 9999));
		division.addItem(new Token(3, 3, 4135139674741327398L, 9999));
		division.addItem(new Token(3, 3, 2324464408751890334L, 200));
		division.addItem(new Token(3, 3, 2587782949387407670L, 200));
		division.addItem(new Token(3, 3, 5431343130038884565L, 9999));
		achievements.add(division);

		// EQUATION
		ListSequence equation = new ListSequence(5, ACHIEVEMENT_NAMES[4],
				getSavedUnlockCount(5));
		// A 3-by-3 grid again, with value 200 on the 7th, 8th and 14th tokens and 9999 elsewhere.
		equation.addItem(new Token(3, 3, 7978336181096714654L, 9999));
		equation.addItem(new Token(3, 3, -11879487362561775L, 9999));
		equation.addItem(new Token(3, 3, -152883312437782709L, 9999));
		equation.addItem(new Token(3, 3, -7239518847683868297L, 9999));
		equation.addItem(new Token(3, 3, -1120213413677359733L, 9999));
		equation.addItem(new Token(3, 3, 4807922770711854955L, 9999));
		equation.addItem(new Token(3, 3, -2377711948623751771L, 200));
		equation.addItem(new Token(3, 3, -7356652768791896130L, 200));
		equation.addItem(new Token(3, 3, -3209027163391475626L, 9999));
		equation.addItem(new Token(3, 3, -7524357451885357009L, 9999));
		equation.addItem(new Token(3, 3, 1757118457577421219L, 9999));
		equation.addItem(new Token(3, 3, 4637670201631618333L, 9999));
		equation.addItem(new Token(3, 3, 1943846427288460114L, 9999));
		equation.addItem(new Token(3, 3, 3455637537447116907L, 200));
		equation.addItem(new Token(3, 3, -2865567637671434151L, 9999));
		achievements.add(equation);

		// FORMULA
		ListSequence formula = new ListSequence(6, ACHIEVEMENT_NAMES[5],
				getSavedUnlockCount(6));
		// Moves to 4 rows by 2 columns, with long seeds and value 9999 on every token.
		formula.addItem(new Token(4, 2, -8415723690206430379l, 9999));
		formula.addItem(new Token(4, 2, -7216825606081604481l, 9999));
		formula.addItem(new Token(4, 2, -7960575296103865212l, 9999));
		formula.addItem(new Token(4, 2, 7612673961463920453l, 9999));
		formula.addItem(new Token(4, 2, -3576331470166627312l, 9999));
		formula.addItem(new Token(4, 2, -1572604633614246377l, 9999));
		formula.addItem(new Token(4, 2, -2837862778896890882l, 9999));
		formula.addItem(new Token(4, 2, 4759251715494609229l, 9999));
		formula.addItem(new Token(4, 2, 6881053399834864601l, 9999));
		formula.addItem(new Token(4, 2, 727388206458877517l, 9999));
		formula.addItem(new Token(4, 2, 6977496390064240446l, 9999));
		formula.addItem(new Token(4, 2, -3689758093962164991l, 9999));
		formula.addItem(new Token(4, 2, 2513837858011835191l, 9999));
		formula.addItem(new Token(4, 2, 4130324490839454195l, 9999));
		formula.addItem(new Token(4, 2, 8546718207186770413l, 9999));
		achievements.add(formula);

		// GREATER
		ListSequence greater = new ListSequence(7, ACHIEVEMENT_NAMES[6],
				getSavedUnlockCount(7));
		// A 3-by-3 grid with value 200 only on the 4th and 12th tokens.
		greater.addItem(new Token(3, 3, -7211443121357963280l, 9999));
		greater.addItem(new Token(3, 3, -2634807407527230174l, 9999));
		greater.addItem(new Token(3, 3, -1717167435058854212l, 9999));
		greater.addItem(new Token(3, 3, -9112926081498197754l, 200));
		greater.addItem(new Token(3, 3, -3403382146498192205l, 9999));
		greater.addItem(new Token(3, 3, 590966187551586356l, 9999));
		greater.addItem(new Token(3, 3, 3558554775406281536l, 9999));
		greater.addItem(new Token(3, 3, -7798449825077306808l, 9999));
		greater.addItem(new Token(3, 3, -1146834556165341510l, 9999));
		greater.addItem(new Token(3, 3, 6986336851696493722l, 9999));
		greater.addItem(new Token(3, 3, 8761199513317962386l, 9999));
		greater.addItem(new Token(3, 3, -5024693002408240590l, 200));
		greater.addItem(new Token(3, 3, 4345472928454120506l, 9999));
		greater.addItem(new Token(3, 3, -4158671219710647596l, 9999));
		greater.addItem(new Token(3, 3, -7378962122387408909l, 9999));
		achievements.add(greater);

		// HEIGHT
		ListSequence height = new ListSequence(8, ACHIEVEMENT_NAMES[7],
				getSavedUnlockCount(8));
		// A 4-by-2 grid whose seeds mix types within one sequence. The 9th, 10th and 14th tokens
		// take longs and the rest take strings, which works because Token accepts either type in
		// the seed position.
		height.addItem(new Token(4, 2, "ocvyescAYXAJ", 9999));
		height.addItem(new Token(4, 2, "eolXQxizzxbxj", 9999));
		height.addItem(new Token(4, 2, "wbYbXrYQEetY", 9999));
		height.addItem(new Token(4, 2, "elEEoqqjdljqD", 9999));
		height.addItem(new Token(4, 2, "heYllrJXnYbnLk", 9999));
		height.addItem(new Token(4, 2, "ePbvDvbnnJFLq", 9999));
		height.addItem(new Token(4, 2, "eEmqndPDqPPfF", 9999));
		height.addItem(new Token(4, 2, "eueibqeFcfiwb", 9999));
		height.addItem(new Token(4, 2, -6176727040036867987l, 9999));
		height.addItem(new Token(4, 2, -4028460258875342738l, 9999));
		height.addItem(new Token(4, 2, "ewNfyaopfmDem", 9999));
		height.addItem(new Token(4, 2, "hesQsgNpgrEbyF", 9999));
		height.addItem(new Token(4, 2, "herlNLEnXvdwEc", 9999));
		height.addItem(new Token(4, 2, 7493656921722045849l, 9999));
		height.addItem(new Token(4, 2, "hkufJqljXdidg", 9999));
		achievements.add(height);

		// INTEGRAL
		ListSequence integral = new ListSequence(9, ACHIEVEMENT_NAMES[8],
				getSavedUnlockCount(9));
		// The last block with only long seeds, on a 3-by-3 grid with value 9999 throughout. Every
		// block after this one uses string seeds only.
		integral.addItem(new Token(3, 3, 280843624235615171l, 9999));
		integral.addItem(new Token(3, 3, -2393969099304532382l, 9999));
		integral.addItem(new Token(3, 3, 5959141869226565061l, 9999));
		integral.addItem(new Token(3, 3, -7959668641888367329l, 9999));
		integral.addItem(new Token(3, 3, -5127237292224604152l, 9999));
		integral.addItem(new Token(3, 3, 1070712832875084070l, 9999));
		integral.addItem(new Token(3, 3, -4729971032544873248l, 9999));
		integral.addItem(new Token(3, 3, -6348625816869672191l, 9999));
		integral.addItem(new Token(3, 3, 6970582622061038445l, 9999));
		integral.addItem(new Token(3, 3, -6772075390415426828l, 9999));
		integral.addItem(new Token(3, 3, 5949852587417370430l, 9999));
		integral.addItem(new Token(3, 3, -2336219838417231586l, 9999));
		integral.addItem(new Token(3, 3, -4347694028761964964l, 9999));
		integral.addItem(new Token(3, 3, 7079039394136204560l, 9999));
		integral.addItem(new Token(3, 3, 1414773169330980929l, 9999));
		achievements.add(integral);

		// JUMP
		ListSequence jump = new ListSequence(10, ACHIEVEMENT_NAMES[9],
				getSavedUnlockCount(10));
		// First block on a 3-row, 4-column grid. All 15 tokens take string seeds and value 9999.
		jump.addItem(new Token(3, 4, "erdDzgmAjDAzn", 9999));
		jump.addItem(new Token(3, 4, "esXcmeQsQmxAq", 9999));
		jump.addItem(new Token(3, 4, "hedbYAYlEQbEjE", 9999));
		jump.addItem(new Token(3, 4, "tgsJnmiuQfmJ", 9999));
		jump.addItem(new Token(3, 4, "XYEeXnXyxsAQ", 9999));
		jump.addItem(new Token(3, 4, "henzFfPQDllvyx", 9999));
		jump.addItem(new Token(3, 4, "hjncjbamXmraE", 9999));
		jump.addItem(new Token(3, 4, "eJwjalownYcEe", 9999));
		jump.addItem(new Token(3, 4, "rfXwXdYJxxbD", 9999));
		jump.addItem(new Token(3, 4, "htqPDwysqDdyc", 9999));
		jump.addItem(new Token(3, 4, "epodPFEXENFiz", 9999));
		jump.addItem(new Token(3, 4, "dcAnfjmugndp", 9999));
		jump.addItem(new Token(3, 4, "heymvDaqLYEuFP", 9999));
		jump.addItem(new Token(3, 4, "hergpqblrQvqci", 9999));
		jump.addItem(new Token(3, 4, "rfXwXdYJxxbD", 9999));
		achievements.add(jump);

		// KITE
		ListSequence kite = new ListSequence(11, ACHIEVEMENT_NAMES[10],
				getSavedUnlockCount(11));
		// Same 3-by-4 shape and value as Jump, with its own string seeds.
		kite.addItem(new Token(3, 4, "exgqsPdjnDigg", 9999));
		kite.addItem(new Token(3, 4, "gFwjJbpvgadu", 9999));
		kite.addItem(new Token(3, 4, "hejPwibptqbtPo", 9999));
		kite.addItem(new Token(3, 4, "eQPdpNwQLbybX", 9999));
		kite.addItem(new Token(3, 4, "ynoPnykfqYel", 9999));
		kite.addItem(new Token(3, 4, "nxbvwbetzvYg", 9999));
		kite.addItem(new Token(3, 4, "esuurgecFzvoo", 9999));
		kite.addItem(new Token(3, 4, "ekuLaAswdLXzc", 9999));
		kite.addItem(new Token(3, 4, "huailLXXgbLnL", 9999));
		kite.addItem(new Token(3, 4, "hPuuEtQuqbloJ", 9999));
		kite.addItem(new Token(3, 4, "JLktadkdfeDA", 9999));
		kite.addItem(new Token(3, 4, "eeixkqbFNtopm", 9999));
		kite.addItem(new Token(3, 4, "gJoswsgYnPbc", 9999));
		kite.addItem(new Token(3, 4, "exytJpxykjguf ", 9999));
		kite.addItem(new Token(3, 4, "hblncPJPlFbPr", 9999));
		achievements.add(kite);

		// LIMITS
		ListSequence limits = new ListSequence(12, ACHIEVEMENT_NAMES[11],
				getSavedUnlockCount(12));
		// Moves to 4 rows by 3 columns for all 15 tokens.
		limits.addItem(new Token(4, 3, "hcdamnAqvkyer", 9999));
		limits.addItem(new Token(4, 3, "hedNyaoYmXFalp", 9999));
		limits.addItem(new Token(4, 3, "Xgnvsidgvgxf", 9999));
		limits.addItem(new Token(4, 3, "hcysadtgygkJP", 9999));
		limits.addItem(new Token(4, 3, "eEevyDvaulEvq", 9999));
		limits.addItem(new Token(4, 3, "heLyFwjnqEfJii", 9999));
		limits.addItem(new Token(4, 3, "hkQceJLpcJLsD", 9999));
		limits.addItem(new Token(4, 3, "hLPJvpliYxmqn", 9999));
		limits.addItem(new Token(4, 3, "heFbswtJcfgsct", 9999));
		limits.addItem(new Token(4, 3, "hwEkyNruLDPmz", 9999));
		limits.addItem(new Token(4, 3, "hcgtzrDvyAcFz", 9999));
		limits.addItem(new Token(4, 3, "ollDxzDqNDbi", 9999));
		limits.addItem(new Token(4, 3, "XxYYjPLybsbl", 9999));
		limits.addItem(new Token(4, 3, "ppApbrLqNmQf", 9999));
		limits.addItem(new Token(4, 3, "hrcQkatxbPfDb", 9999));
		achievements.add(limits);

		// MILLION
		ListSequence million = new ListSequence(13, ACHIEVEMENT_NAMES[12],
				getSavedUnlockCount(13));
		// Mostly 4-by-3, but the 7th, 8th and 10th tokens are 3-by-4. This shows that the grid
		// shape can change from one step to the next within a sequence.
		million.addItem(new Token(4, 3, "ekgdDjllFruYo", 9999));
		million.addItem(new Token(4, 3, "heXkcJYcqgnoDw", 9999));
		million.addItem(new Token(4, 3, "JYYciXLgLPNa", 9999));
		million.addItem(new Token(4, 3, "ayLbyumsfatP", 9999));
		million.addItem(new Token(4, 3, "hzEcpNLsJlvcv", 9999));
		million.addItem(new Token(4, 3, "sNkuJotvbgeF", 9999));
		million.addItem(new Token(3, 4, "hdrJDxbdlwvgX", 9999));
		million.addItem(new Token(3, 4, "hzQDPnunoldnY", 9999));
		million.addItem(new Token(4, 3, "hejrsriLpepJDc", 9999));
		million.addItem(new Token(3, 4, "eeNJfXkmsvbpF", 9999));
		million.addItem(new Token(4, 3, "huYvQYcsDzfcn", 9999));
		million.addItem(new Token(4, 3, "wEbztbjwlijL", 9999));
		million.addItem(new Token(4, 3, "ePisQrjLlEiDr", 9999));
		million.addItem(new Token(4, 3, "hALPdEnrLJDYz", 9999));
		million.addItem(new Token(4, 3, "heeXaEJdPesxDf", 9999));
		achievements.add(million);

		// MILLIARD
		ListSequence milliard = new ListSequence(14, ACHIEVEMENT_NAMES[13],
				getSavedUnlockCount(14));
		// 4-by-3 except the 4th and 11th tokens, which are 3-by-4.
		milliard.addItem(new Token(4, 3, "heXoEpEXducrxr", 9999));
		milliard.addItem(new Token(4, 3, "hEQmwwcayXdpF", 9999));
		milliard.addItem(new Token(4, 3, "hiaQNlAmeiaxq", 9999));
		milliard.addItem(new Token(3, 4, "hrbscqqqLtfjY", 9999));
		milliard.addItem(new Token(4, 3, "raADNXfpXNxD", 9999));
		milliard.addItem(new Token(4, 3, "heYmobzvfiJcFF", 9999));
		milliard.addItem(new Token(4, 3, "hvkqYXyDoqNEE", 9999));
		milliard.addItem(new Token(4, 3, "huNgtQXkacEJX", 9999));
		milliard.addItem(new Token(4, 3, "ezylfDAFEmAgF", 9999));
		milliard.addItem(new Token(4, 3, "exxrsDoFwiYtx", 9999));
		milliard.addItem(new Token(3, 4, "xqxkvgbderry", 9999));
		milliard.addItem(new Token(4, 3, "wfLxQDkawJkY", 9999));
		milliard.addItem(new Token(4, 3, "eFdnQQleuDniD", 9999));
		milliard.addItem(new Token(4, 3, "hvomDXewylAnt", 9999));
		milliard.addItem(new Token(4, 3, "eqYYkYQsjfqlL", 9999));
		achievements.add(milliard);

		// BILLION
		ListSequence billion = new ListSequence(15, ACHIEVEMENT_NAMES[14],
				getSavedUnlockCount(15));
		// 4-by-3 except the 12th token, which is 3-by-4.
		billion.addItem(new Token(4, 3, "hbLmivyqrfNAi", 9999));
		billion.addItem(new Token(4, 3, "hELLJstwkwqvk", 9999));
		billion.addItem(new Token(4, 3, "hemfYJEmmYiXkL", 9999));
		billion.addItem(new Token(4, 3, "htzsQqoEgvwbf", 9999));
		billion.addItem(new Token(4, 3, "DtAgAxjEyPeq", 9999));
		billion.addItem(new Token(4, 3, "hqjpcqzeggtoz", 9999));
		billion.addItem(new Token(4, 3, "hetiPXmXqNpjks", 9999));
		billion.addItem(new Token(4, 3, "hstcogYXAeAxf", 9999));
		billion.addItem(new Token(4, 3, "heNFwFdwollQYa", 9999));
		billion.addItem(new Token(4, 3, "heDskEcmrvXJFa", 9999));
		billion.addItem(new Token(4, 3, "heqgjDjlFtvtoJ", 9999));
		billion.addItem(new Token(3, 4, "efAtpgAkLNgPF", 9999));
		billion.addItem(new Token(4, 3, "eLkXiQtYksvjQ", 9999));
		billion.addItem(new Token(4, 3, "eDojJNzxlciLq", 9999));
		billion.addItem(new Token(4, 3, "hpafFurwuwxxN", 9999));
		achievements.add(billion);
		
		// BILLIARD
		ListSequence billiard = new ListSequence(16, ACHIEVEMENT_NAMES[15],
				getSavedUnlockCount(16));
		// 3-by-4 on the 1st, 8th, 14th and 15th tokens and 4-by-3 on the others.
		billiard.addItem(new Token(3, 4, "NJdjxivADXzX", 9999));
		billiard.addItem(new Token(4, 3, "hucweocJqPpus", 9999));
		billiard.addItem(new Token(4, 3, "eoQfbiyXkkpkk", 9999));
		billiard.addItem(new Token(4, 3, "hxquyFfntJNED", 9999));
		billiard.addItem(new Token(4, 3, "ewzJfPufvuPsJ", 9999));
		billiard.addItem(new Token(4, 3, "herAAFJcdbYzsz", 9999));
		billiard.addItem(new Token(4, 3, "nAyANlPyLdbm", 9999));
		billiard.addItem(new Token(3, 4, "hevXqcdEXEzAgq", 9999));
		billiard.addItem(new Token(4, 3, "hscYdvAsDcNyJ", 9999));
		billiard.addItem(new Token(4, 3, "hzqrzAJavczAD", 9999));
		billiard.addItem(new Token(4, 3, "heqNuvJkwbxJJq", 9999));
		billiard.addItem(new Token(4, 3, "uoDccwizlvav", 9999));
		billiard.addItem(new Token(4, 3, "ewXiDXYdNiErp", 9999));
		billiard.addItem(new Token(3, 4, "hnbeqgvpANaNu", 9999));
		billiard.addItem(new Token(3, 4, "eyijifQLcroax", 9999));
		achievements.add(billiard);

		// TRILLION
		ListSequence trillion = new ListSequence(17, ACHIEVEMENT_NAMES[16],
				getSavedUnlockCount(17));
		// 4-by-3 except the 11th and 12th tokens, which are 3-by-4.
		trillion.addItem(new Token(4, 3, "tdYamlLiXtgc", 9999));
		trillion.addItem(new Token(4, 3, "uNFjgQofqsiy", 9999));
		trillion.addItem(new Token(4, 3, "heJdNiDncmbAac", 9999));
		trillion.addItem(new Token(4, 3, "hesaEJbNyutNiN", 9999));
		trillion.addItem(new Token(4, 3, "dnrfaDQvJNXr", 9999));
		trillion.addItem(new Token(4, 3, "hcQQnvfccNxzn", 9999));
		trillion.addItem(new Token(4, 3, "ePDQxAtdLcqk", 9999));
		trillion.addItem(new Token(4, 3, "hakbPsiFNFNpg", 9999));
		trillion.addItem(new Token(4, 3, "hePJAyNeNmQyYr", 9999));
		trillion.addItem(new Token(4, 3, "hezlfmAjXAcoQY", 9999));
		trillion.addItem(new Token(3, 4, "saXfENfNvDwD", 9999));
		trillion.addItem(new Token(3, 4, "eckQcaLpbnuAb", 9999));
		trillion.addItem(new Token(4, 3, "eJjebEylespLs", 9999));
		trillion.addItem(new Token(4, 3, "hobzoizbwQkns", 9999));
		trillion.addItem(new Token(4, 3, "hevrbNmufEcocJ", 9999));
		achievements.add(trillion);
		
		// QUADRILLION
		ListSequence quadrillion = new ListSequence(18, ACHIEVEMENT_NAMES[17],
				getSavedUnlockCount(18));
		// First block to reach a 4-by-4 grid, on the 12th, 13th and 15th tokens. The 14th token is
		// 3-by-4 and the first eleven are 4-by-3.
		quadrillion.addItem(new Token(4, 3, "hbcEfwQjpkLwt", 9999));
		quadrillion.addItem(new Token(4, 3, "heznPLbJxEvpoa", 9999));
		quadrillion.addItem(new Token(4, 3, "LXPfPEfNvauu", 9999));
		quadrillion.addItem(new Token(4, 3, "ejoDEXDEcucs", 9999));
		quadrillion.addItem(new Token(4, 3, "hiwXgmYoLkxpY", 9999));
		quadrillion.addItem(new Token(4, 3, "henvQoyLFgepry", 9999));
		quadrillion.addItem(new Token(4, 3, "hedwDdqaeQbumE", 9999));
		quadrillion.addItem(new Token(4, 3, "eqgynawvxnQxm", 9999));
		quadrillion.addItem(new Token(4, 3, "pgXXmXJzukYF", 9999));
		quadrillion.addItem(new Token(4, 3, "DkcrfnAFFtDJ", 9999));
		quadrillion.addItem(new Token(4, 3, "evdrdYdnYNFmi", 9999));
		quadrillion.addItem(new Token(4, 4, "herzDfQqlzawNL", 9999));
		quadrillion.addItem(new Token(4, 4, "PQmvfxPqbygo", 9999));
		quadrillion.addItem(new Token(3, 4, "hXANiFwmodQPj", 9999));
		quadrillion.addItem(new Token(4, 4, "hJAzqrEAQkxAp", 9999));
		achievements.add(quadrillion);
		
		// QUINTILLION
		ListSequence quintillion = new ListSequence(19, ACHIEVEMENT_NAMES[18],
				getSavedUnlockCount(19));
		// Mostly 4-by-4. The 2nd, 7th, 9th and 11th tokens are 4-by-3 and the 8th is 3-by-4.
		quintillion.addItem(new Token(4, 4, "eJEPPEpbJjwDy", 9999));
		quintillion.addItem(new Token(4, 3, "xplcNyyrdmPm", 9999));
		quintillion.addItem(new Token(4, 4, "qawlEEuaYbrz", 9999));
		quintillion.addItem(new Token(4, 4, "zguqdPDuJynN", 9999));
		quintillion.addItem(new Token(4, 4, "hgzilcFmuPown", 9999));
		quintillion.addItem(new Token(4, 4, "nzEQYaeevjpD", 9999));
		quintillion.addItem(new Token(4, 3, "hAjbxENDDcPnv", 9999));
		quintillion.addItem(new Token(3, 4, "ecXnAAlPAmEYg", 9999));
		quintillion.addItem(new Token(4, 3, "hewprYpayQpqLL", 9999));
		quintillion.addItem(new Token(4, 4, "evXiELrFovNnY", 9999));
		quintillion.addItem(new Token(4, 3, "ykLmgrLpQesy", 9999));
		quintillion.addItem(new Token(4, 4, "eqDgsoNDYtqQe", 9999));
		quintillion.addItem(new Token(4, 4, "eJDjwcpgvfokF", 9999));
		quintillion.addItem(new Token(4, 4, "hetpbxyJtDYXii", 9999));
		quintillion.addItem(new Token(4, 4, "XAmsElPjuaum", 9999));
		achievements.add(quintillion);
		
		// SEXTILLION
		ListSequence sextillion = new ListSequence(20, ACHIEVEMENT_NAMES[19],
				getSavedUnlockCount(20));
		// 4-by-4 except the 14th token, which is 4-by-3.
		sextillion.addItem(new Token(4, 4, "ejQnnmkNPpAYi", 9999));
		sextillion.addItem(new Token(4, 4, "heNyioigPzNFfb", 9999));
		sextillion.addItem(new Token(4, 4, "hclkLcrrAvoDX", 9999));
		sextillion.addItem(new Token(4, 4, "rPJJluQykAyN", 9999));
		sextillion.addItem(new Token(4, 4, "eryzuYXJfPXqx", 9999));
		sextillion.addItem(new Token(4, 4, "heEfryreDJrlea", 9999));
		sextillion.addItem(new Token(4, 4, "aeXlvXmlEmvu", 9999));
		sextillion.addItem(new Token(4, 4, "hEJeXxggdeYao", 9999));
		sextillion.addItem(new Token(4, 4, "hbLJxsykFejPL", 9999));
		sextillion.addItem(new Token(4, 4, "eYgnvfgJyAAYu", 9999));
		sextillion.addItem(new Token(4, 4, "hexpYqczplqkaX", 9999));
		sextillion.addItem(new Token(4, 4, "dxuxxkLfkNnd", 9999));
		sextillion.addItem(new Token(4, 4, "hjmlaPcEsrrkq", 9999));
		sextillion.addItem(new Token(4, 3, "cdgDdyXovsFL", 9999));
		sextillion.addItem(new Token(4, 4, "eqysJqYqwrDzn", 9999));
		achievements.add(sextillion);
		
		// SEPTILLION
		ListSequence septillion = new ListSequence(21, ACHIEVEMENT_NAMES[20],
				getSavedUnlockCount(21));
		// 4-by-4 except the 1st token, which is 4-by-3, and the 5th, which is 3-by-4.
		septillion.addItem(new Token(4, 3, "ePYopLyLzfdDq", 9999));
		septillion.addItem(new Token(4, 4, "AXnwLJaemfga", 9999));
		septillion.addItem(new Token(4, 4, "eqJzlmaYpjzyx", 9999));
		septillion.addItem(new Token(4, 4, "hmjFjjpNemYuA", 9999));
		septillion.addItem(new Token(3, 4, "eJjxmYenPDgYY", 9999));
		septillion.addItem(new Token(4, 4, "brpAbpitEvvA", 9999));
		septillion.addItem(new Token(4, 4, "eLplwlXkmmwaX", 9999));
		septillion.addItem(new Token(4, 4, "hJpXqvvEbAjae", 9999));
		septillion.addItem(new Token(4, 4, "eizXXsXQbazoo", 9999));
		septillion.addItem(new Token(4, 4, "hediQbdEdrpPgb", 9999));
		septillion.addItem(new Token(4, 4, "sFXukNwdEAtf", 9999));
		septillion.addItem(new Token(4, 4, "heulbFjbDmxsui", 9999));
		septillion.addItem(new Token(4, 4, "ekimNtFQgryx", 9999));
		septillion.addItem(new Token(4, 4, "iYmrLfbaEewf", 9999));
		septillion.addItem(new Token(4, 4, "hQDzPNEEFLcxg", 9999));
		achievements.add(septillion);
		
		// OCTILLION
		ListSequence octillion = new ListSequence(22, ACHIEVEMENT_NAMES[21],
				getSavedUnlockCount(22));
		// 4-by-4 except the 2nd and 4th tokens, which are 4-by-3.
		octillion.addItem(new Token(4, 4, "hjYPjLLfEYuxi", 9999));
		octillion.addItem(new Token(4, 3, "herAYnzfsxgoJY", 9999));
		octillion.addItem(new Token(4, 4, "honjXLulpXcDi", 9999));
		octillion.addItem(new Token(4, 3, "hjlElYNzANdiL", 9999));
		octillion.addItem(new Token(4, 4, "hPfiofPXioYtP", 9999));
		octillion.addItem(new Token(4, 4, "eQbykmznAsveo", 9999));
		octillion.addItem(new Token(4, 4, "eNaeAwkQtjfwz", 9999));
		octillion.addItem(new Token(4, 4, "eacpfjNwneeLm", 9999));
		octillion.addItem(new Token(4, 4, "hecxvmAJyfjjwy", 9999));
		octillion.addItem(new Token(4, 4, "hwJmrbdXPqiqg", 9999));
		octillion.addItem(new Token(4, 4, "heufLdmrsfJvel", 9999));
		octillion.addItem(new Token(4, 4, "AQrNsxxiltiD", 9999));
		octillion.addItem(new Token(4, 4, "eayktXmjAgAui", 9999));
		octillion.addItem(new Token(4, 4, "hbDnsNDjfDrDk", 9999));
		octillion.addItem(new Token(4, 4, "QjiioPuwbaxF", 9999));
		achievements.add(octillion);
		
		// NONILLION
		ListSequence nonillion = new ListSequence(23, ACHIEVEMENT_NAMES[22],
				getSavedUnlockCount(23));
		// 4-by-4 except the 6th token, which is 4-by-3.
		nonillion.addItem(new Token(4, 4, "hNltpuJlJzJAf", 9999));
		nonillion.addItem(new Token(4, 4, "haYjXxvrQsLxu", 9999));
		nonillion.addItem(new Token(4, 4, "PkuxioewqacN", 9999));
		nonillion.addItem(new Token(4, 4, "eEyspgwgomoak", 9999));
		nonillion.addItem(new Token(4, 4, "eabJNbeYxPAgx", 9999));
		nonillion.addItem(new Token(4, 3, "mpgNorAxyivj", 9999));
		nonillion.addItem(new Token(4, 4, "cFnAqjgnQqPA", 9999));
		nonillion.addItem(new Token(4, 4, "hbcttcetcAbup", 9999));
		nonillion.addItem(new Token(4, 4, "hesdqqdzDnYmzq", 9999));
		nonillion.addItem(new Token(4, 4, "heeltfrDotyLiA", 9999));
		nonillion.addItem(new Token(4, 4, "ewbereoFisomz", 9999));
		nonillion.addItem(new Token(4, 4, "hyJkvgoDYaJqF", 9999));
		nonillion.addItem(new Token(4, 4, "hyacexNsAPxtv", 9999));
		nonillion.addItem(new Token(4, 4, "oFLeYoedpgeb", 9999));
		nonillion.addItem(new Token(4, 4, "hknDfElrrrpJP", 9999));
		achievements.add(nonillion);
		
		// DECILLION
		ListSequence decillion = new ListSequence(24, ACHIEVEMENT_NAMES[23],
				getSavedUnlockCount(24));
		// Every token is 4-by-4 with value 9999; only the string seeds vary.
		decillion.addItem(new Token(4, 4, "heqFLxnqJfqrXu", 9999));
		decillion.addItem(new Token(4, 4, "hecDExufYdzzLJ", 9999));
		decillion.addItem(new Token(4, 4, "heFzkzpyxDJuEJ", 9999));
		decillion.addItem(new Token(4, 4, "heuLEiXmnacDsp", 9999));
		decillion.addItem(new Token(4, 4, "hoEwkuLJNdumt", 9999));
		decillion.addItem(new Token(4, 4, "hekyPEoiclEvtF", 9999));
		decillion.addItem(new Token(4, 4, "hFpfsAgnXNlto", 9999));
		decillion.addItem(new Token(4, 4, "efgJnYoiuuisv", 9999));
		decillion.addItem(new Token(4, 4, "hevJXlutdspoDj", 9999));
		decillion.addItem(new Token(4, 4, "vAbxnPvtsndy", 9999));
		decillion.addItem(new Token(4, 4, "hJsXFxxlgdapa", 9999));
		decillion.addItem(new Token(4, 4, "hNqzdyisEanfe", 9999));
		decillion.addItem(new Token(4, 4, "hekrbJpNlLXrXt", 9999));
		decillion.addItem(new Token(4, 4, "eepjtsaXkbyvd", 9999));
		decillion.addItem(new Token(4, 4, "DuvsQcpAujvD", 9999));
		achievements.add(decillion);
		
		// UNDECILLION
		ListSequence undecillion = new ListSequence(25, ACHIEVEMENT_NAMES[24],
				getSavedUnlockCount(25));
		// 4-by-4 except the 6th token, which is 4-by-3.
		undecillion.addItem(new Token(4, 4, "ekEquuLbayjLk", 9999));
		undecillion.addItem(new Token(4, 4, "PnQjvgicFyiN", 9999));
		undecillion.addItem(new Token(4, 4, "hylXkDYqLLikr", 9999));
		undecillion.addItem(new Token(4, 4, "eoYyjYpyxqJtF", 9999));
		undecillion.addItem(new Token(4, 4, "hYykPAwvlLDXy", 9999));
		undecillion.addItem(new Token(4, 3, "emPnFynozdLbt", 9999));
		undecillion.addItem(new Token(4, 4, "edaXkNejiuyya", 9999));
		undecillion.addItem(new Token(4, 4, "hrkiyAJnDwojq", 9999));
		undecillion.addItem(new Token(4, 4, "edNkaJvXQymsl", 9999));
		undecillion.addItem(new Token(4, 4, "bkgqaNbrxgzs", 9999));
		undecillion.addItem(new Token(4, 4, "equnyzLiexcjN", 9999));
		undecillion.addItem(new Token(4, 4, "bJzkANbcqmxX", 9999));
		undecillion.addItem(new Token(4, 4, "hwNrFlutgYpcm", 9999));
		undecillion.addItem(new Token(4, 4, "hdYikaJuLPgDm", 9999));
		undecillion.addItem(new Token(4, 4, "hzPwYjpNfrqnl", 9999));
		achievements.add(undecillion);
		
		// DUODECILLION
		ListSequence duodecillion = new ListSequence(26, ACHIEVEMENT_NAMES[25],
				getSavedUnlockCount(26));
		// Every token is 4-by-4 with value 9999.
		duodecillion.addItem(new Token(4, 4, "hePErdbkfjzayF", 9999));
		duodecillion.addItem(new Token(4, 4, "AsubXbXEqywp", 9999));
		duodecillion.addItem(new Token(4, 4, "helPJPDYLfQmNY", 9999));
		duodecillion.addItem(new Token(4, 4, "hjoDbgJcuYnzs", 9999));
		duodecillion.addItem(new Token(4, 4, "hxnYtXNLQpPrD", 9999));
		duodecillion.addItem(new Token(4, 4, "FvxfpzgnYvJf", 9999));
		duodecillion.addItem(new Token(4, 4, "heawjjjXjeakce", 9999));
		duodecillion.addItem(new Token(4, 4, "eEXzgJfgXdqJJ", 9999));
		duodecillion.addItem(new Token(4, 4, "hegFnLdNvaoEmo", 9999));
		duodecillion.addItem(new Token(4, 4, "ejcQlwxDynoiz", 9999));
		duodecillion.addItem(new Token(4, 4, "avXpeeXifaDD", 9999));
		duodecillion.addItem(new Token(4, 4, "hzYELwiesaupA", 9999));
		duodecillion.addItem(new Token(4, 4, "hefyQgpieNlynm", 9999));
		duodecillion.addItem(new Token(4, 4, "hLqckxueXawmF", 9999));
		duodecillion.addItem(new Token(4, 4, "izpvJaAgaEvd", 9999));
		achievements.add(duodecillion);
		
		// TREDECILLION
		ListSequence tredecillion = new ListSequence(27, ACHIEVEMENT_NAMES[26],
				getSavedUnlockCount(27));
		// Every token is 4-by-4 with value 9999.
		tredecillion.addItem(new Token(4, 4, "hryelAgekkXLP", 9999));
		tredecillion.addItem(new Token(4, 4, "esrADJLEtpdjY", 9999));
		tredecillion.addItem(new Token(4, 4, "eFJgwmQxQNweD", 9999));
		tredecillion.addItem(new Token(4, 4, "heDNoNEADeLPlw", 9999));
		tredecillion.addItem(new Token(4, 4, "hsqaXnnyeAevX", 9999));
		tredecillion.addItem(new Token(4, 4, "hFqiAEmftQadx", 9999));
		tredecillion.addItem(new Token(4, 4, "heJANjNdQbqvPt", 9999));
		tredecillion.addItem(new Token(4, 4, "JJqQoquNefbi", 9999));
		tredecillion.addItem(new Token(4, 4, "eclmxseFjwlP", 9999));
		tredecillion.addItem(new Token(4, 4, "exNXNLxugzmep", 9999));
		tredecillion.addItem(new Token(4, 4, "hNpjPXjsyAQsi", 9999));
		tredecillion.addItem(new Token(4, 4, "ilzrrxXJeecN", 9999));
		tredecillion.addItem(new Token(4, 4, "hJztJdqimuQFi", 9999));
		tredecillion.addItem(new Token(4, 4, "hejLJyPLQorpPy", 9999));
		tredecillion.addItem(new Token(4, 4, "enkolfqmJyoni", 9999));
		achievements.add(tredecillion);
		
		// QUATTUORDECILLION
		ListSequence quattuordecillion = new ListSequence(28, ACHIEVEMENT_NAMES[27],
				getSavedUnlockCount(28));
		// 4-by-4 except the 13th token, which is 4-by-3.
		quattuordecillion.addItem(new Token(4, 4, "ennrDFXLoQjpE", 9999));
		quattuordecillion.addItem(new Token(4, 4, "FedPxnlQyAPc", 9999));
		quattuordecillion.addItem(new Token(4, 4, "AycaAAadtNPp", 9999));
		quattuordecillion.addItem(new Token(4, 4, "zYlvuqQENaFg", 9999));
		quattuordecillion.addItem(new Token(4, 4, "evzxLgXvqwwQm", 9999));
		quattuordecillion.addItem(new Token(4, 4, "heFPoqEuqEjcif", 9999));
		quattuordecillion.addItem(new Token(4, 4, "hefnozmnqksEwm", 9999));
		quattuordecillion.addItem(new Token(4, 4, "hQtFAcyfrNAQN", 9999));
		quattuordecillion.addItem(new Token(4, 4, "EcfxaoldeJtj", 9999));
		quattuordecillion.addItem(new Token(4, 4, "egtwcgNcEuzXA", 9999));
		quattuordecillion.addItem(new Token(4, 4, "hxdYdatllAFDA", 9999));
		quattuordecillion.addItem(new Token(4, 4, "emqqgubmbQLgs", 9999));
		quattuordecillion.addItem(new Token(4, 3, "henurrPneLnwLQ", 9999));
		quattuordecillion.addItem(new Token(4, 4, "hesFsXNirouboP", 9999));
		quattuordecillion.addItem(new Token(4, 4, "hbclwFzLzJlFb", 9999));
		achievements.add(quattuordecillion);
		
		// QUINDECILLION
		ListSequence quindecillion = new ListSequence(29, ACHIEVEMENT_NAMES[28],
				getSavedUnlockCount(29));
		// Every token is 4-by-4 with value 9999.
		quindecillion.addItem(new Token(4, 4, "eNmldirLqQoAi", 9999));
		quindecillion.addItem(new Token(4, 4, "heXAfmwklNzkJm", 9999));
		quindecillion.addItem(new Token(4, 4, "hDiobaQNQbgya", 9999));
		quindecillion.addItem(new Token(4, 4, "heezqPYyYiXAjx", 9999));
		quindecillion.addItem(new Token(4, 4, "hscqqdjailXqc", 9999));
		quindecillion.addItem(new Token(4, 4, "emerxAmbluswf", 9999));
		quindecillion.addItem(new Token(4, 4, "elybseErznFtL", 9999));
		quindecillion.addItem(new Token(4, 4, "hADFjFmxukfEk", 9999));
		quindecillion.addItem(new Token(4, 4, "efNFmaeydPqgJ", 9999));
		quindecillion.addItem(new Token(4, 4, "hcvztFEklbFwu", 9999));
		quindecillion.addItem(new Token(4, 4, "lliouPLraLcY", 9999));
		quindecillion.addItem(new Token(4, 4, "hYjJuogJzrays", 9999));
		quindecillion.addItem(new Token(4, 4, "AukoJbvENxPP", 9999));
		quindecillion.addItem(new Token(4, 4, "hlnXmaYNpybFe", 9999));
		quindecillion.addItem(new Token(4, 4, "qtLuduJmXzwL", 9999));
		achievements.add(quindecillion);
		
		// SEXDECILLION
		ListSequence sexdecillion = new ListSequence(30, ACHIEVEMENT_NAMES[29],
				getSavedUnlockCount(30));
		// Every token is 4-by-4 with value 9999.
		sexdecillion.addItem(new Token(4, 4, "evkLEoNbmuiQo", 9999));
		sexdecillion.addItem(new Token(4, 4, "lgbNddEQyJob", 9999));
		sexdecillion.addItem(new Token(4, 4, "emvYANDYzidmq", 9999));
		sexdecillion.addItem(new Token(4, 4, "egFqvuQPgiXQP", 9999));
		sexdecillion.addItem(new Token(4, 4, "hdpsggipgdEEE", 9999));
		sexdecillion.addItem(new Token(4, 4, "hemgosqYpdeptb", 9999));
		sexdecillion.addItem(new Token(4, 4, "hDkjtsXegjvFa", 9999));
		sexdecillion.addItem(new Token(4, 4, "heNoNPPXifAfju", 9999));
		sexdecillion.addItem(new Token(4, 4, "heYbAQtJnuXonP", 9999));
		sexdecillion.addItem(new Token(4, 4, "heXAabfnyezgmm", 9999));
		sexdecillion.addItem(new Token(4, 4, "hvJoFkQADnlyb", 9999));
		sexdecillion.addItem(new Token(4, 4, "tuczJXrbptEt", 9999));
		sexdecillion.addItem(new Token(4, 4, "epEwdcAdzXpLg", 9999));
		sexdecillion.addItem(new Token(4, 4, "axxbjsoXrcJj", 9999));
		sexdecillion.addItem(new Token(4, 4, "hcfwtEoJiLivm", 9999));
		achievements.add(sexdecillion);
		
		// SEPTENDECILLION
		ListSequence septendecillion = new ListSequence(31, ACHIEVEMENT_NAMES[30],
				getSavedUnlockCount(31));
		// Every token is 4-by-4 with value 9999.
		septendecillion.addItem(new Token(4, 4, "heNNqwkckDJbEv", 9999));
		septendecillion.addItem(new Token(4, 4, "hoPcpwDEjQiQw", 9999));
		septendecillion.addItem(new Token(4, 4, "etbzuAgEPjuYf", 9999));
		septendecillion.addItem(new Token(4, 4, "hewNzsLcQzqPos", 9999));
		septendecillion.addItem(new Token(4, 4, "haJNilefJNnJb", 9999));
		septendecillion.addItem(new Token(4, 4, "hFcptlLFcNJJa", 9999));
		septendecillion.addItem(new Token(4, 4, "XiQkFcExqgLx", 9999));
		septendecillion.addItem(new Token(4, 4, "eitzacLlAYylb", 9999));
		septendecillion.addItem(new Token(4, 4, "hDkJJEtDdnAzb", 9999));
		septendecillion.addItem(new Token(4, 4, "iDXnatnkxeeE", 9999));
		septendecillion.addItem(new Token(4, 4, "eyudsuXtdQDxg", 9999));
		septendecillion.addItem(new Token(4, 4, "henzfAdpmbxkPb", 9999));
		septendecillion.addItem(new Token(4, 4, "hexapYYqFeYkFk", 9999));
		septendecillion.addItem(new Token(4, 4, "hoiDrafqjjPxg", 9999));
		septendecillion.addItem(new Token(4, 4, "ePpcNNpipPrjd", 9999));
		achievements.add(septendecillion);
		
		// OCTODECILLION
		ListSequence octodecillion = new ListSequence(32, ACHIEVEMENT_NAMES[31],
				getSavedUnlockCount(32));
		// Every token is 4-by-4 with value 9999.
		octodecillion.addItem(new Token(4, 4, "hegdifpwjumlaY", 9999));
		octodecillion.addItem(new Token(4, 4, "ediwyFrbblosr", 9999));
		octodecillion.addItem(new Token(4, 4, "eEgkjcbgdPNs", 9999));
		octodecillion.addItem(new Token(4, 4, "hXlPyvDYLXgEs", 9999));
		octodecillion.addItem(new Token(4, 4, "hevwqvwXyrlXLs", 9999));
		octodecillion.addItem(new Token(4, 4, "eQJzpbfQNjyjX", 9999));
		octodecillion.addItem(new Token(4, 4, "hegDkrtijQJAax", 9999));
		octodecillion.addItem(new Token(4, 4, "hyxppbLweDgri", 9999));
		octodecillion.addItem(new Token(4, 4, "hAAdlJivYanuF", 9999));
		octodecillion.addItem(new Token(4, 4, "heFXLrntEDNbnd", 9999));
		octodecillion.addItem(new Token(4, 4, "eYwwwJvyQxbtL", 9999));
		octodecillion.addItem(new Token(4, 4, "nxcAJclcNpNp", 9999));
		octodecillion.addItem(new Token(4, 4, "hePXnFodgqaLEA", 9999));
		octodecillion.addItem(new Token(4, 4, "dlFbmXuwFpmc", 9999));
		octodecillion.addItem(new Token(4, 4, "hePeYtYetztYkA", 9999));
		// This is number 32 and the last sequence built, so the list ends at index 31.
		// ACHIEVEMENT_NAMES has 38 entries, which means names from index 32 on have no sequence
		// here. getAchievement(33) therefore returns null, and createAchievement(…, 33) falls
		// through to an unseeded RandomSequence.
		achievements.add(octodecillion);
	}

	/**
	 * Maps a name to its Play Games string resource by shared position. Matching uses equals, so
	 * it is exact and case-sensitive: "Kite" gives R.string.achievement_kite, while "kite" gives
	 * -1. A null argument also gives -1, because equals(null) returns false.
	 */
	public static int findResourceId(String achievementId) {
		// The loop is bounded by the resource array, not the name array, so ACHIEVEMENT_RES_IDS[i]
		// stays in range. It searches only the first 17 names, Abacus through Trillion, so any
		// later name returns -1.
		for (int i = 0; i < ACHIEVEMENT_RES_IDS.length; i++) {
			if (ACHIEVEMENT_NAMES[i].equals(achievementId))
				return ACHIEVEMENT_RES_IDS[i];
		}
		// -1 means no match. It is not a real resource ID, so passing it to Context.getString
		// would throw Resources.NotFoundException.
		return -1;
	}

	/**
	 * Reads the saved count for a 1-based achievement number, using the name at number - 1 as the
	 * preference key. For example, 3 reads the key "Calculus" and 16 reads "Billiard".
	 */
	private int getSavedUnlockCount(int achievement) {
		// A key that was never stored yields -1, the same value createAchievement passes for its
		// one-off sequences. A number below 1 or above 38 indexes outside ACHIEVEMENT_NAMES and
		// throws ArrayIndexOutOfBoundsException instead of returning a default.
		return prefs.getInt(ACHIEVEMENT_NAMES[achievement - 1], -1);
	}

	/*
	 * Achievements are numbered starting with 1.
	 */
	public Sequence getAchievement(int number) {
		// Valid numbers run from 1 to 32 for the list built in the constructor. Zero, negative and
		// larger numbers return null rather than throwing, so callers must check for null.
		if (number > 0 && number <= achievements.size())
			return achievements.get(number - 1);
		else
			return null;
	}

	/**
	 * The kind of Sequence returned depends on gameType. A value from 1 to achievements.size()
	 * returns the stored achievement itself and ignores rows, columns, seed and value. -1 and -2
	 * build a fresh one-token ListSequence numbered -1 or -2. 0 builds a RandomSequence, seeded
	 * with seed unless seed is Long.MAX_VALUE. Any other value, such as -3 or size() + 1, falls
	 * through to an unseeded RandomSequence. Token takes (rows, columns, seed, value) while
	 * RandomSequence takes (rows, columns, value, seed).
	 */
	public Sequence createAchievement(int rows, int columns, long seed, int value,
			int gameType) {
		// A stored achievement is returned as the very object kept in the list, so any progress
		// made on it is seen by later calls to getAchievement and by the percentage and visibility
		// methods. Every other branch builds a new object on each call.
		if (gameType > 0 && gameType <= achievements.size())
			return achievements.get(gameType - 1);
		else if (gameType == -1) {
			
			// The third argument, -1, is the default that getSavedUnlockCount returns for a key
			// never saved. This one-off sequence therefore starts with the same saved count as an
			// achievement that has no stored progress.
			ListSequence seq = new ListSequence(-1, "Shared Game", -1);
			seq.addItem(new Token(rows, columns, seed, value));
			return seq;
		} else if (gameType == -2) {
			// Built exactly like the -1 branch; it differs only in the number -2 and the title
			// "Initial Game".
			ListSequence seq = new ListSequence(-2, "Initial Game", -1);
			seq.addItem(new Token(rows, columns, seed, value));
			return seq;
		} else if (gameType == 0 && seed != Long.MAX_VALUE)
			// Long.MAX_VALUE means no seed is given
			return new RandomSequence(rows, columns, value, seed);
		else
			return new RandomSequence(rows, columns, value);
	}

	/**
	 * The first achievement is included whenever the list is non-empty. Each later one is included
	 * only if the one before it has a saved unlock count of at least that earlier one's count()
	 * minus one. The loop breaks at the first achievement that fails, so one short count hides
	 * every later achievement, however high their own saved counts are.
	 */
	public ArrayList<Sequence> getVisibleAchievements() {
		ArrayList<Sequence> result = new ArrayList<Sequence>();
		// Holds the saved count of the achievement added in the previous pass. Its starting 0 is
		// never tested, because the check below is skipped when i is 0.
		int lastProgress = 0;

		for (int i = 0; i < achievements.size(); i++) {
			// Example: if achievement 1 has count() 10 and a saved count of 8, then 8 < 9, the
			// loop breaks, and only achievement 1 is returned. With 9 saved, achievement 2 is
			// added and its own saved count decides achievement 3. A missing key gives -1, which
			// stops the list there whenever the earlier count() is 1 or more.
			if (i != 0
					&& lastProgress < achievements.get(i - 1).count() - 1)
				break;
			
			// The element is the shared Sequence from the list, not a copy.
			result.add(achievements.get(i));
			// Reads the stored preference for number i + 1, the achievement just added, so the
			// next pass tests it. Visibility is decided by the stored value, not by any progress
			// held only in the in-memory Sequence.
			lastProgress = getSavedUnlockCount(i+1);
		}
		
		// A new list is built on each call, so adding to or removing from it leaves achievements
		// unchanged.
		return result;
	}

	/**
	 * Does nothing when connected is false, and apiClient and context are not touched in that
	 * case.
	 */
	public void unlockPlayGamesAchievements(boolean connected,
			GoogleApiClient apiClient, Context context) {
		// If not connected, do nothing
		if (!connected)
			return;

		// For every achievement that can be unlocked
		for (int i = 0; i < achievements.size()
				&& achievements.get(i).isFinalStep()
				&& i < ACHIEVEMENT_RES_IDS.length; i++) {
			// The loop stops at the first achievement whose isFinalStep() is false. Unlocks
			// therefore go out as one unbroken run from Abacus, and a later achievement that would
			// pass is not reached once an earlier one fails. The loop also stops after the 17
			// entries of ACHIEVEMENT_RES_IDS, since later names have no resource. Because the size
			// test comes first, get(i) never goes out of range. Each call resends unlocks for the
			// whole run, including achievements that were already sent.
			Games.Achievements.unlock(apiClient, context.getString(ACHIEVEMENT_RES_IDS[i]));
		}
	}

	/**
	 * Scans in list order, so it returns the lowest-numbered achievement whose isComplete() is
	 * false.
	 */
	public Sequence getFirstIncompleteAchievement() {
		// Return first achievement that is not complete
		for (Sequence s : achievements) {
			// Returns at the first match, so isComplete() is never called on achievements after
			// it.
			if (!s.isComplete())
				return s;
		}

		// Reached only when every one of the 32 stored achievements reports complete, so callers
		// must handle null.
		return null;
	}

	/**
	 * The sums are doubles so that the division below is not truncated to an integer before
	 * rounding.
	 */
	public long getCompletionPercent() {
		double totalSteps = 0;
		double completedSteps = 0;

		for (Sequence s : achievements) {
			// Each achievement adds its count() to the total, so longer sequences weigh more in
			// the percentage: Abacus adds 10, every other block 15.
			totalSteps += s.count();
			// getHighestIndex() is zero-based, so adding one turns it into a number of steps, and
			// -1 counts as no steps. Example: two achievements of count 15 with highest indices 4
			// and -1 give 5 completed out of 30.
			completedSteps += s.getHighestIndex() + 1;
		}

		// Continuing the example, Math.round(100 * 5 / 30.0) = Math.round(16.67) = 17. If
		// totalSteps were 0, the division would give NaN, and Math.round returns 0 for NaN rather
		// than throwing.
		return Math.round(100 * completedSteps / totalSteps);
	}
}
