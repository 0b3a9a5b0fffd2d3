package com.velrazo.numberdrop.storage;

import java.util.Random;

/**
 * Reversible character substitution for numbers. An int or long is written in base 36, and each
 * character is swapped for the character at the same index in a shuffled table. Decoding reverses
 * the lookup and parses the result in base 36. The tables come from java.util.Random with a fixed
 * seed, so every instance builds the same tables and any instance can decode another's output.
 */
public class ValueScrambler {
  private final String plainChars;
  private final String scrambledChars;
  private final String base64Chars;
  private final String scrambledBase64Chars;

  public ValueScrambler() {
    long xor1 = (Long.parseLong("5F",36) * Long.parseLong("20",36)) / Long.parseLong("6",36);
    long xor2 = Long.parseLong("6J",36) - Long.parseLong("NV",36) - Long.parseLong("9D",36);
    long num = xor1 + xor2;
    // Both shuffles draw from this one generator in this order. Reordering them or changing the
    // seed arithmetic changes the tables, and previously stored strings then decode differently.
    Random seeded = new Random(num);
    plainChars = "abcdefghijklmnopqrstuvwxyz0123456789-";
    scrambledChars = shuffle(seeded, "abcdefghijklmnopqrstuvwxyzNPDAEQLFYJXZ");
    base64Chars = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ+/";
    scrambledBase64Chars = shuffle(seeded, base64Chars);
  }

  /**
   * Swaps each position except the last with an index drawn by rand.nextInt(length - 1); a fixed
   * seed therefore gives a fixed result.
   */
  private String shuffle(Random rand, String s) {
    char[] charArray = s.toCharArray();

    int swap = 0;
    for (int t = 0; t < charArray.length - 1; t++) {
      swap = rand.nextInt(charArray.length - 1);
      char temp = charArray[t];
      charArray[t] = charArray[swap];
      charArray[swap] = temp;
    }
    return new String(charArray);
  }

  /**
   * Characters not found in plainChars are dropped. For encodeInt(8), Integer.toString(8, 36) is
   * "8", which sits at index 34, so the output is scrambledChars.charAt(34).
   */
  private String encodeChars(String word) {
    StringBuilder encoded = new StringBuilder();

    for (int i = 0; i < word.length(); i++) {
      for (int j = 0; j < plainChars.length(); j++) {
        if (word.charAt(i) == plainChars.charAt(j)) {
          encoded.append(scrambledChars.charAt(j));
          break;
        }
      }
    }

    return encoded.toString();
  }

  /**
   * Reverse lookup; the first matching index decides the plain character, and unmatched characters
   * are dropped.
   */
  private String decodeChars(String word) {
    StringBuilder decoded = new StringBuilder();

    for (int i = 0; i < word.length(); i++) {
      for (int j = 0; j < scrambledChars.length(); j++) {
        if (word.charAt(i) == scrambledChars.charAt(j)) {
          decoded.append(plainChars.charAt(j));
          break;
        }
      }
    }

    return decoded.toString();
  }

  public long decodeLong(String word) {
    word = decodeChars(word);
    return Long.parseLong(word, 36);
  }

  public String encodeInt(int num) {
    return encodeChars(Integer.toString(num, 36));
  }

  public String encodeLong(long num) {
    return encodeChars(Long.toString(num, 36));
  }

  /**
   * Integer.parseInt throws NumberFormatException when the decoded text is empty, is not base 36,
   * or exceeds the int range.
   */
  public int decodeInt(String word) {
    word = decodeChars(word);
    return Integer.parseInt(word, 36);
  }

  /**
   * Maps each character back to base64Chars by its index; characters missing from the table, such
   * as '=', are dropped.
   */
  public String unscrambleBase64(String word) {
    StringBuilder decoded = new StringBuilder();

    for (int i = 0; i < word.length(); i++) {
      for (int j = 0; j < scrambledBase64Chars.length(); j++) {
        if (word.charAt(i) == scrambledBase64Chars.charAt(j)) {
          decoded.append(base64Chars.charAt(j));
          break;
        }
      }
    }

    return decoded.toString();
  }
}
