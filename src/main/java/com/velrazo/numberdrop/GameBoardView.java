/*
 * An Android View that lays out and draws a number puzzle screen. The screen has a tile grid, a
 * row of result numbers under it, four operator buttons along the bottom and four icon buttons
 * along the top. onSizeChanged or refreshLayout first derives every pixel coordinate from the view
 * size and the game's rows and columns, then renders the static parts into boardBitmap. onDraw
 * copies that bitmap and paints buttons, tiles, result numbers and operators over it. While
 * game.queue is busy, it repaints the grid and advances the queue by the elapsed time. Selection
 * state in the public fields is changed through selectTile, hitOperator and applySelection, which
 * the touch listener created with this view can reach.
 */
package com.velrazo.numberdrop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.velrazo.numberdrop.achievements.Sequence;
import com.velrazo.numberdrop.model.Position;
import com.velrazo.numberdrop.model.TimedTile;
import com.velrazo.numberdrop.model.Tile;

import java.util.ArrayList;

public class GameBoardView
    extends View {
   /**
    * Built in the constructor with a reference back to this view; its rows, columns, board and
    * queue drive all layout and drawing below.
    */
   public final GameState game;
   private final Paint paint = new Paint();
   private Drawable backgroundDrawable;

   boolean animating = true;

   /**
    * Nanosecond timestamp of the last animation step; advanceAnimations feeds the difference to
    * the queue, and resetFrameTime restarts the measurement so the next step counts only from that
    * moment.
    */
   private long lastFrameTime = System.nanoTime(); // for animation advancement
   /**
    * Counts the filled leading slots of selectedTiles, from 0 to 2; slot 0 is always filled before
    * slot 1.
    */
   public int selectedCount;
   public Tile[] selectedTiles;
   /**
    * Index into the operator list drawn by drawOperators (0 +, 1 −, 2 ×, 3 ÷); hitOperator sets it
    * and applySelection passes it to tryMove.
    */
   public int operatorIndex;
   /**
    * -1 means no button is pressed; onDraw treats 0 as menu, 1 as undo, 2 as restart and 3 as
    * hint.
    */
   public int pressedButton;

   // Layout computed from aspect ratio and number of vertical tiles.
   public int gridLeft;
   public int gridTop;
   /**
    * gridRight and gridBottom bound only the tile rows; the result-number row is drawn below
    * gridBottom.
    */
   public int gridRight;
   public int gridBottom;
   public int operatorTop;
   public int operatorBottom;
   public int buttonTop;
   /**
    * All four top buttons share buttonTop and buttonSize and differ only in these x coordinates.
    */
   public int restartX;
   public int undoX;
   public int hintX;
   public int menuX;

   /**
    * cellSize stays 0 until the first computeLayout; cellGap is always one seventh of it.
    */
   private int cellSize = 0;
   public int buttonSize;
   private int iconPadding;
   private float numberTextSize = 0, smallTextSize = 0, buttonTextSize = 0;
   private int cellGap = 0;
   private int padding = 0;

   /** A private constant bitmap to draw the game board from so everything stays static except the tiles. */
   private Bitmap boardBitmap = null;

   /**
    * The game is created and started here, but no geometry exists until the view receives a size.
    */
   public GameBoardView(Context context, Sequence sequence) {
      super(context);

      Resources resources = context.getResources();

      game = new GameState(this, sequence);

      try {
         backgroundDrawable = resources.getDrawable(R.drawable.background_rectangle);
         setBackgroundColor(resources.getColor(R.color.nd_grey));
         paint.setTypeface(Typeface.DEFAULT_BOLD);
         paint.setAntiAlias(true);
      } catch (Exception e) {
         // We failed to load the drawable!
      }

      // The selection state is initialised before the touch listener is attached, so the first
      // touch finds an empty, two-slot selection.
      selectedCount = 0;
      selectedTiles = new Tile[2];
      operatorIndex = 0;
      pressedButton = -1;

      setOnTouchListener(new BoardTouchListener(this));

      // Starting the game comes last, after the paint, background and listener are ready.
      game.startGame(sequence.next());
   }


   /**
    * Creates a bitmap of a cell with the given string superimposed on it. Used to cache/speed tile drawing.
    *
    * @return A BitmapDrawable containing the cell bitmap
    */
   private BitmapDrawable createTileDrawable(String num, boolean selected, boolean button) {
      int size = this.cellSize;
      float textSize = smallTextSize;
      if(button) {
         size = this.buttonSize;
         textSize = this.buttonTextSize;
      }
      Resources resources = getResources();

      paint.setTextSize(textSize);
      // Shrinks the text only when it is wider than 90% of the square: with size 100 and a
      // measured width of 50, max(90, 50)=90 leaves the size unchanged; a width of 180 gives
      // 90·20/180, halving a size of 20 to 10.
      textSize = (0.9f*size*textSize) / (float) Math.max(0.9f*size, paint.measureText(String.valueOf(num)));
      paint.setTextSize(textSize);

      // A fresh bitmap is allocated on every call, so each frame builds a new bitmap for each
      // tile, operator and result number drawn.
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);

      Drawable cellDraw;
      // The selected state picks a different background here, and drawCellText switches the text
      // from black to white to match.
      cellDraw = resources.getDrawable(selected
          ? R.drawable.cell_rectangle_selected
          : R.drawable.cell_rectangle
      );
      drawDrawable(canvas, cellDraw, 0, 0, size, size);
      // The text is drawn centred at size/2, which relies on the caller having set the paint to
      // Paint.Align.CENTER; drawTiles, drawOperators and drawNextNumbers all do so first.
      drawCellText(canvas, num, button, selected);
      return new BitmapDrawable(resources, bitmap);
   }

   private Drawable createButtonBackground(boolean pressed) {
      Drawable drawable = getResources().getDrawable(R.drawable.icon_rectangle);
      if(pressed) {
         // SRC_ATOP tints only the drawable's opaque pixels, so the rounded shape keeps its
         // outline when pressed.
         drawable.setColorFilter(getResources().getColor(R.color.nd_super_dark_blue), PorterDuff.Mode.SRC_ATOP);
      }
      return drawable;
   }

   /**
    * Renders the static parts of the board into a cached bitmap.
    */
   private void buildBoardBitmap(int width, int height) {
      // Covers the whole view and is erased to the same grey as the view background, so copying it
      // at 0,0 in onDraw fills the entire canvas.
      boardBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      boardBitmap.eraseColor(getResources().getColor(R.color.nd_grey));
      Canvas canvas = new Canvas(boardBitmap);

      // Order matters: the background rectangle goes down first and the empty cells are painted on
      // top of it.
      drawBackground(canvas);
      drawEmptyCells(canvas);
      // The result numbers and operators baked in here are painted again in every onDraw, so later
      // changes to them still appear.
      drawNextNumbers(canvas);
      drawOperators(canvas);
   }

   /**
    * Draws the background rectangle behind the grid.
    */
   private void drawBackground(Canvas canvas) {
      drawDrawable(canvas, backgroundDrawable, gridLeft, gridTop, gridRight, gridBottom);
   }

   /**
    * Draws a drawable inside the specified rectangle on the canvas. Used for cells.
    */
   private void drawDrawable(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom) {
      drawable.setBounds(left, top, right, bottom);
      drawable.draw(canvas);
   }

   /**
    * Draws a centered text string onto a cell bitmap.
    */
   private void drawCellText(Canvas canvas, String num, boolean button, boolean selected) {
      // The offset is computed from the paint's current size, so the text size must be set before
      // this call. With ascent -30 and descent 8 it is -11, which moves the baseline 11 px below
      // the centre so the glyphs look centred.
      final float textOffset = getTextBaselineOffset();
      int size = button ? buttonSize : cellSize;
      if(selected) {
        paint.setColor(getResources().getColor(R.color.nd_white));
      }
      else {
         paint.setColor(getResources().getColor(R.color.nd_black));
      }
      canvas.drawText(num + "", size/2, size/2 - textOffset, paint);
   }

   private void drawMenuButton(Canvas canvas, boolean pressed) {
      Drawable buttonDrawable = createButtonBackground(pressed);
      drawDrawable(canvas, buttonDrawable, menuX, buttonTop, menuX+buttonSize, buttonTop+buttonSize);

      Drawable icon = getResources().getDrawable(R.drawable.ic_menu_white_48px);
      drawDrawable(canvas, icon, menuX+iconPadding, buttonTop+iconPadding, menuX+buttonSize-iconPadding,
          buttonTop+buttonSize-iconPadding);
   }

   /** Sets the largest text size at which the text fits a square of the given width. */
   private void fitTextSize(Paint paint, float width, String text) {
      // Measures at a fixed reference size and scales linearly, on the assumption that glyph
      // bounds grow in proportion to text size.
      final float testTextSize = 48f;
      paint.setTextSize(testTextSize);
      Rect bounds = new Rect();
      paint.getTextBounds(text, 0, text.length(), bounds);

      // Example: for width 20, bounds of 24 by 36 px at size 48 give 40 by width and 26.7 by
      // height; the smaller value, 26.7, is kept so the text fits both ways.
      float widthTextSize = (testTextSize * width) / bounds.width();
      float heightTextSize = (width * testTextSize) / bounds.height();
      float viewTextSize = Math.min(heightTextSize, widthTextSize);

      // Set the paint for that size.
      paint.setTextSize(viewTextSize);
   }

   /**
    * @param width total width available, in pixels
    * @param height total height available, in pixels
    */
   private void computeLayout(int width, int height) {
      // start with buttons -- specify their size
      buttonSize = (int)Math.floor(width/5.0);
      // Example: a width of 1080 gives buttonSize 216 and padding 30.
      padding = (int)Math.floor(buttonSize/7.0);

      // find available space for grid
      int availableHeight = height - (buttonSize*2) - 6*padding;
      // The height left over excludes the top button row, the bottom operator row and six
      // paddings.
      double availableWidth = width - 2*padding;

      // Solves for the cell size when the gaps are a seventh of a cell: 5 columns need 5 + 6/7 ≈
      // 5.857 cell widths, so 1020 px yields about 174.
      double boardWidth = availableWidth / (game.columns + (game.columns+1)/7.0);

      // size the cells (and gaps between cells)
      cellSize = (int)Math.floor(Math.min(
          availableHeight/
              ((game.rows+3)/7.0+game.rows+1.0),  // height in cells including gaps (accounts for bottom submit gap
          boardWidth));

      cellGap = (int)Math.floor((double) cellSize / 7.0);

      // These actual sizes include the result row and its gaps, so the grid plus the result row is
      // what gets centred.
      double gridActualWidth = (game.columns+1)*cellGap + game.columns*cellSize;
      double gridActualHeight = (game.rows+3)*cellGap + (game.rows+1)*cellSize;

      // place the grid centered on the game area (could be negative on left/right?)
      gridLeft = (int)Math.round(width/2.0 - gridActualWidth / 2.0);
      // place the grid centered, accounting for button area
      gridTop = (int)Math.round(2*padding + buttonSize + (availableHeight/2.0) - (gridActualHeight/2.0));

      // gridBottom counts only rows+1 gaps, which leaves the result row and its two extra gaps
      // outside the grid bounds.
      gridRight = gridLeft + game.columns*cellSize + (game.columns+1)*cellGap;
      gridBottom = gridTop + game.rows*cellSize + (game.rows+1)*cellGap;

      // buttons
      menuX = padding*2;
      // Each button starts one buttonSize+padding after the previous one; at width 1080 that
      // places them at 60, 306, 552 and 798.
      undoX = padding*2 + (buttonSize+padding);
      restartX = padding*2 + 2*(buttonSize+padding);
      hintX = padding*2 + 3*(buttonSize+padding);
      buttonTop = padding;

      // operators
      operatorTop = height - 2*padding - buttonSize;
      // The operator row is one button tall and ends 2·padding above the bottom edge.
      operatorBottom = height - 2*padding;

      // The result depends on the paint's text size at this moment, because measureText uses it.
      // With a cell of 174 and "0000" measuring 300, this gives 174·174/300 ≈ 100.9, halved to
      // about 50.5; if "0000" fits inside the cell, the result is just half the cell size.
      numberTextSize = (cellSize*cellSize)/Math.max(cellSize, paint.measureText("0000"));
      numberTextSize /= 2f;

      buttonTextSize = (buttonSize*buttonSize)/Math.max(buttonSize, paint.measureText("0000"));
      buttonTextSize /= 2f;

      smallTextSize = numberTextSize;

      // Icon inset scales with the button text size rather than directly with the button's pixel
      // size.
      iconPadding = (int)(buttonTextSize / 5f);

      // The frame clock restarts here, so time spent before this layout is not fed to the
      // animation queue as one large step.
      resetFrameTime();
   }

   /** Draws the empty cells of the grid. */
   private void drawEmptyCells(Canvas canvas) {
      Resources resources = getResources();
      Drawable bg = resources.getDrawable(R.drawable.cell_rectangle_empty);
      for (int i = 0; i < game.columns; i++) {
         for (int j = 0; j < game.rows; j++) {
            // Cell (i, j) starts one gap plus i pitches in from the grid edge; with a cell of 174
            // and a gap of 24, column 2 starts 420 px right of gridLeft.
            int left = gridLeft + cellGap + (cellSize + cellGap)*i;
            int top = gridTop + cellGap + (cellSize + cellGap)*j;
            int right = left + cellSize;
            int bottom = top + cellSize;
            drawDrawable(canvas, bg, left, top, right, bottom);
         }
      }
   }

   private void drawRestartButton(Canvas canvas, boolean pressed) {
      Drawable buttonDrawable = createButtonBackground(pressed);
      drawDrawable(canvas, buttonDrawable, restartX, buttonTop, restartX+buttonSize, buttonTop+buttonSize);

      Drawable icon = getResources().getDrawable(R.drawable.restart_icon);
      drawDrawable(canvas, icon, restartX+iconPadding, buttonTop+iconPadding, restartX+buttonSize-iconPadding,
          buttonTop+buttonSize-iconPadding);
   }

   private void drawOperators(Canvas canvas) {
      paint.setTextSize(numberTextSize);
      paint.setTextAlign(Paint.Align.CENTER);
      Resources resources = getResources();

      // The order and count here must match hitOperator, which tests exactly four buttons and
      // stores the index of the one hit.
      String[] operators = {"+", "−", "×", "÷"};

      Drawable backgroundRec = resources.getDrawable(R.drawable.background_rectangle);
      // The panel runs from padding to two paddings past the last button, and one padding above
      // and below the row, so it frames the buttons with a margin.
      drawDrawable(canvas, backgroundRec, padding, operatorTop-padding, padding + operators.length*(buttonSize+padding)+padding,
          operatorBottom+padding);

      for (int i = 0; i < operators.length; i++) {
         BitmapDrawable drawable = i == operatorIndex ?
             createTileDrawable(operators[i], true, true) : createTileDrawable(operators[i], false, true);

         // Same left-edge formula as hitOperator, so the drawn buttons and the touch targets line
         // up.
         final int left = padding*2 + (padding + buttonSize)*i;
         final int right = left + buttonSize;
         drawDrawable(canvas, drawable, left, operatorTop, right, operatorBottom);
      }
   }

   private void drawUndoButton(Canvas canvas, boolean pressed) {
      Drawable buttonDrawable = createButtonBackground(pressed);
      drawDrawable(canvas, buttonDrawable, undoX, buttonTop, undoX+buttonSize, buttonTop+buttonSize);

      Drawable icon = getResources().getDrawable(R.drawable.undo_icon);
      drawDrawable(canvas, icon, undoX + iconPadding, buttonTop + iconPadding, undoX + buttonSize - iconPadding,
          buttonTop + buttonSize - iconPadding);

      // In hint mode the counter shows an infinity sign instead of the remaining count.
      String text = game.isHintMode() ? "∞" : Integer.toString(game.getUndosLeft());
      // The badge text is fitted to a square one fifth of the button's width.
      fitTextSize(paint, (float)(buttonSize / 5.0), text);

      Rect textBounds = new Rect();
      paint.getTextBounds(text, 0, text.length(), textBounds);

      // Anchors the badge near the lower right corner of the button, a fifth of the button in from
      // the right and up from the bottom.
      final int textX = undoX + buttonSize - (int)Math.round(iconPadding / 2.0) - (int)Math.round(buttonSize / 5.0);
      final int textY = buttonTop + buttonSize + iconPadding - (int)Math.round(buttonSize / 5.0);
      // Left alignment stays set on the shared paint; every text-drawing routine sets its own
      // alignment and size first, so this does not leak into tile text.
      paint.setTextAlign(Paint.Align.LEFT);
      paint.setColor(getResources().getColor(R.color.nd_white));
      canvas.drawText(text, textX, textY, paint);
   }

   /** Draws animating tiles as part of the grid. */
   private void drawTiles(Canvas canvas) {
      paint.setTextSize(numberTextSize);
      paint.setTextAlign(Paint.Align.CENTER);
      for (int i = 0; i < game.columns; i++) {
         for (int j = 0; j < game.rows; j++) {
            final int left = gridLeft + cellGap + (cellSize + cellGap)*i;
            final int right = left + cellSize;
            final int top = gridTop + cellGap + (cellSize + cellGap)*j;
            final int bottom = top + cellSize;
            Tile tile = game.board.getTile(new Position(i, j));
            if(tile != null) {
               // The tile image is rendered before any animation is checked, and each animation
               // case scales or shifts this same image.
               BitmapDrawable tileDrawable = createTileDrawable(Integer.toString(tile.getValue()), tile.isSelected(), false);

               // Each grid slot has its own list of timed animations.
               ArrayList<TimedTile> animations = game.queue.getSlot(i, j);

               boolean animated = false;
               // The loop runs from the end of the list back to the start, so earlier entries are
               // drawn last and land on top.
               for (int k = animations.size()-1; k >= 0; --k) {
                  TimedTile timedTile = animations.get(k);

                  // An appear entry (-1) marks the tile as animated even before it starts, so the
                  // tile stays hidden instead of being drawn at rest while it waits.
                  if (timedTile.getValue() == -1) {
                     animated = true;
                  }
                  if (timedTile.hasStarted()) {
                     switch (timedTile.getValue()) {
                        case -1: {
                           float progress = (float)timedTile.getProgress();
                           paint.setTextSize(numberTextSize*progress);
                           // Grows from the centre: at progress 0.25 with a cell of 174 the inset
                           // is 87·0.75 ≈ 65 px on every side.
                           float inset = (cellSize/2)*(1-progress);
                           tileDrawable.setBounds((int)(left+inset), (int)(top+inset),
                               (int)(right-inset), (int)(bottom-inset));
                           tileDrawable.draw(canvas);
                        }
                        break;
                        case 0: {
                           double progress = timedTile.getProgress();
                           int startX = timedTile.origin[0];
                           int startY = timedTile.origin[1];
                           int endX = tile.getColumn();
                           int endY = tile.getRow();
                           // The offset equals the full origin-to-destination distance at progress
                           // 0 and shrinks to zero at 1. Moving from column 1 to column 3 with a
                           // pitch of 198, progress 0.5 draws the tile 198 px left of its
                           // destination.
                           int xOffset = (int)((endX - startX)*(cellSize+cellGap)*(progress - 1.0));
                           int yOffset = (int)((cellSize+cellGap)*(endY - startY)*(progress - 1.0));

                           tileDrawable.setBounds(left + xOffset, top + yOffset, right + xOffset, bottom + yOffset);
                           tileDrawable.draw(canvas);
                        }
                        break;
                        case 1: {
                           // origin is read as column then row, the same order as the Position(i,
                           // j) coordinates used above.
                           double progress = timedTile.getProgress();
                           // Scale curve for the pop effect: 0.375x + 1 - 0.5x^2/2
                           float scaleFactor = (float)(0.375*progress + 1.0 + -0.5*progress*progress/2.0);
                           // The scale is 1 at progress 0, peaks at about 1.14 near progress 0.75
                           // and ends at 1.125; the negative inset then draws the tile larger than
                           // its cell.
                           paint.setTextSize(numberTextSize*scaleFactor);
                           float inset = (cellSize/2)*(1-scaleFactor);
                           tileDrawable.setBounds((int)(left+inset), (int)(top+inset),
                               (int)(right-inset), (int)(bottom-inset));
                           tileDrawable.draw(canvas);
                        }
                        break;
                     }
                     // Any started animation suppresses the plain draw below; if several have
                     // started, each one draws its own copy.
                     animated = true;
                  }
               }
               // Tiles with no pending appear entry and no started animation are drawn at their
               // normal cell bounds.
               if (!animated) {
                  tileDrawable.setBounds(left, top, right, bottom);
                  tileDrawable.draw(canvas);
               }
            }
         }
      }
   }

   private void drawHintButton(Canvas canvas, boolean pressed) {
      Drawable buttonDrawable = createButtonBackground(pressed);
      drawDrawable(canvas, buttonDrawable, hintX, buttonTop, hintX+buttonSize, buttonTop+buttonSize);

      Drawable icon = getResources().getDrawable(R.drawable.hint_icon);
      drawDrawable(canvas, icon, hintX+iconPadding, buttonTop+iconPadding, hintX+buttonSize-iconPadding, buttonTop+buttonSize-iconPadding);

      String text = game.isHintMode() ? "∞" : Integer.toString(game.getHintsLeft());
      fitTextSize(paint, (float)(buttonSize / 5.0), text);

      Rect textBounds = new Rect();
      paint.getTextBounds(text, 0, text.length(), textBounds);

      // Uses the same badge geometry as the undo button, offset to hintX.
      final int textX = hintX + buttonSize - (int)Math.round(iconPadding / 2.0) - (int)Math.round(buttonSize / 5.0);
      final int textY = buttonTop + buttonSize + iconPadding - (int)Math.round(buttonSize / 5.0);
      paint.setTextAlign(Paint.Align.LEFT);
      paint.setColor(getResources().getColor(R.color.nd_white));
      canvas.drawText(text, textX, textY, paint);
   }

   private void advanceAnimations() {
      long now = System.nanoTime();
      // dt is in nanoseconds and covers the time since the previous step or reset.
      long dt = now - lastFrameTime;
      game.queue.update(dt);
      lastFrameTime = now;
   }

   private void drawNextNumbers(Canvas canvas) {
      paint.setTextSize(numberTextSize);
      paint.setTextAlign(Paint.Align.CENTER);
      Resources resources = getResources();

      // The array length sets how many result boxes appear; boxes share the grid's column pitch,
      // so at most `columns` of them line up under the grid.
      int[] nextNumbers = game.getResult();
      // The row starts one gap below gridBottom and is one cell tall, inside the space
      // computeLayout reserved for it.
      int startTop = gridBottom + cellGap;
      int top = startTop + cellSize;
      int left = gridLeft;
      // The panel's right edge matches the grid's right edge only when the array length equals the
      // column count.
      int startRight = left + cellGap + nextNumbers.length*(cellSize + cellGap);
      Drawable backgroundRec = resources.getDrawable(R.drawable.background_rectangle);
      drawDrawable(canvas, backgroundRec, left,
          startTop - cellGap, startRight, top + cellGap);

      for (int i = 0; i < nextNumbers.length; i++) {
         // Result numbers always use the selected style, which gives white text on the selected
         // background.
         BitmapDrawable next = createTileDrawable(Integer.toString(nextNumbers[i]), true, false);

         final int boxLeft = gridLeft + cellGap + (cellSize + cellGap)*i;
         final int boxRight = boxLeft + cellSize;
         drawDrawable(canvas, next, boxLeft, startTop, boxRight, top);
      }
   }

   /**
    * Gets the number of pixels from a text's baseline to the actual center of the text. Used for centering text in
    * view elements.
    *
    * @return Number of pixels from baseline fo text center.
    */
   private int getTextBaselineOffset() {
      // The int cast truncates toward zero, so a value such as -11.5 becomes -11.
      return (int) ((paint.descent()+paint.ascent())/2);
   }

   /** Call to notify the game to re-layout and re-buffer when the view's size changes. */
   public void refreshLayout() {
      // Before the first layout pass the size is 0, so nothing is built; the order matches
      // onSizeChanged because the bitmap reads the layout fields.
      if (getWidth() > 0 && getHeight() > 0) {
         computeLayout(getWidth(), getHeight());
         buildBoardBitmap(getWidth(), getHeight());
      }
   }

   public void selectTile(Tile tile) {
      // The first tap selects any tile.
      if(selectedCount == 0) {
         tile.setSelected(true);
         selectedCount++;
         selectedTiles[0] = tile;
      }
      else if(selectedCount == 1 &&
          !(tile.getColumn() == selectedTiles[0].getColumn() && tile.getRow() == selectedTiles[0].getRow())) {
         // The second selection is accepted only at a different position than the first; tapping
         // the first tile again while only one is selected does nothing.
         tile.setSelected(true);
         selectedCount++;
         selectedTiles[1] = tile;
      }
      // Selecting the first tile again clears the second selection.
      else if(selectedCount == 2 && game.board.samePosition(tile, selectedTiles[0])) {
         // Tapping the first tile while two are selected drops the second and goes back to one.
         selectedTiles[1].setSelected(false);
         selectedCount--;
         selectedTiles[1] = null;
      }
      // A tile that pairs with the first one replaces the second selection.
      else if(selectedCount == 2 && game.board.isAdjacent(tile, selectedTiles[0])) {
         // A tile adjacent to the first swaps out the second selection while the count stays at 2;
         // any other tap is ignored.
         selectedTiles[1].setSelected(false);
         tile.setSelected(true);
         selectedTiles[1] = tile;
      }
   }

   public boolean containsPoint(float x, float y) {
      // Edges are inclusive, and the area excludes the result row below gridBottom.
      return (gridLeft <= x && x <= gridRight && gridTop <= y && y <= gridBottom);
   }

   /**
    * Gets the tile at the given point, if a valid tile lies there.
    * @param x X coordinate of the point, in pixels.
    * @param y Y coordinate of the point, in pixels.
    * @return The identified Tile if there is one, null otherwise.
    */
   public Tile tileAt(float x, float y) {
      if(!containsPoint(x, y)) {
         return null;
      }

      // Offsets are taken from the first cell's corner, so whole multiples of the cell+gap pitch
      // fall on cell starts.
      float xPos = x - cellGap - gridLeft;
      float yPos = y - cellGap - gridTop;
      double boxX = xPos / (cellSize + cellGap);
      double boxY = yPos / (cellSize + cellGap);
      int col = (int)Math.floor(boxX);
      int row = (int)Math.floor(boxY);

      // If an invalid point comes here, just ignore it
      double epsilon = .1;
      // Only the middle of each pitch counts: the fractional part must lie strictly between 0.1
      // and 0.9 on both axes. With a pitch of 198, an offset of 410 gives 2.07 and is rejected.
      if(!(epsilon < boxX - col && boxX - col < 1 - epsilon && epsilon < boxY - row && boxY - row < 1 - epsilon)) {
         return null;
      }

      return game.board.getTile(new Position(col, row));
   }

   public void applySelection() {
      // The count is cleared before the move, while the tiles themselves stay in the array until
      // the end.
      selectedCount = 0;
      if(selectedTiles[0] != null && selectedTiles[1] != null) {
         // A move is tried only when two tiles are selected; a single selection is simply
         // discarded.
         game.tryMove(selectedTiles[0], selectedTiles[1], operatorIndex);
      }

      // clean the tile selection
      for(int i = 0; i < game.columns; i++) {
         // Every position the board reports as occupied is unselected, not just the two stored
         // tiles.
         for(int j = 0; j < game.rows; j++) {
            Position position = new Position(i, j);
            if(game.board.isOnBoard(position)) {
               game.board.getTile(position).setSelected(false);
            }
         }
      }
      // Clearing both slots keeps the selectTile invariant that an empty selection has no stored
      // tiles.
      selectedTiles[0] = null;
      selectedTiles[1] = null;
   }

   public void resetFrameTime() {
      lastFrameTime = System.nanoTime();
   }

   public boolean hitOperator(float x, float y) {
      // Bounds are strict, so a touch exactly on an edge misses.
      if(!(operatorTop < y && y < operatorBottom)) {
         return false;
      }
      for(int i = 0; i < 4; i++) {
         int left = padding*2 + (padding + buttonSize)*i;
         int right = left + buttonSize;
         if(left < x && x < right) {
            // Records the chosen operator as a side effect; the next applySelection uses it.
            operatorIndex = i;
            return true;
         }
      }
      return false;
   }

   /**
    * Requires the view to be built with an Activity as its context, otherwise the cast fails.
    */
   public void goBack() {
      ((Activity)getContext()).onBackPressed();
   }

   @Override
   public void onDraw(Canvas canvas) {
      // boardBitmap must already exist, which needs a size change or refreshLayout first; the
      // layers after it are drawn in order, so tiles cover the empty cells.
      canvas.drawBitmap(boardBitmap, 0, 0, paint);
      drawMenuButton(canvas, pressedButton == 0);
      drawUndoButton(canvas, pressedButton == 1);
      drawRestartButton(canvas, pressedButton == 2);
      drawHintButton(canvas, pressedButton == 3);
      drawTiles(canvas);
      drawNextNumbers(canvas);
      drawOperators(canvas);
      // advance the animations
      if (game.queue.isBusy()) {
         // Only the grid area is requested for redraw, and the queue advances after this frame is
         // drawn, so the next frame shows the new progress.
         invalidate(gridLeft, gridTop, gridRight, gridBottom);
         advanceAnimations();
      }
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Layout must run before the bitmap is built, because the bitmap is drawn from the layout
      // fields.
      computeLayout(width, height);
      buildBoardBitmap(width, height);
   }
}
