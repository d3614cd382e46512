/*
 * Renders a twelve-house chart: each draw reads planet house numbers from AppState, builds one
 * space-separated label per house in the static houseLabels array, draws the chosen layout, then
 * places each label with the text helper for that layout. init reads language, typeface and chart
 * style from AstroCore and planet names from AppState once, so that data must exist before the
 * view is built. Each draw also rebuilds the tap shapes, which onTouchEvent hit-tests to set
 * tappedIndex. The helpers share scratch fields (rowIndex, columnIndex, lineCount, lineHeight and
 * more), so onDraw must set baseX, baseY, houseWidth and houseHeight before calling them.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.Vector;

import av.engine.model.AstroMath;

/**
 * Draws one of three chart layouts from the static house data in AppState and records a tap shape
 * for each house so touches can be mapped back to a house number. Style 1 is a 4x4 grid with an
 * empty 2x2 centre, style 2 is a 3x3 grid with diagonals cut through the corner cells, and style 3
 * is a square with both diagonals and an inner diamond.
 */
public class Chart extends View
{

    //**************************************** Global Variables *******************************


    public static String[] houseLabels = new String[12];
    /**
     * Stroke paint
     */
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text paint.
     */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Highlight paint for the arudam text.
     */
    private Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shows the style of the chart (1, 2 or 3).
     */
    private String chartStyle = "1";
    /**
     * planet names
     */
    private String[] planetNames = new String[12];
    /**
     * Rasi of the planets.
     */
    private int houseOfPlanet3 = 0,
            houseOfPlanet1 = 0,
            houseOfPlanet8 = 0,
            houseOfPlanet7 = 0,
            houseOfPlanet2 = 0,
            houseOfPlanet4 = 0;
    /**
     * Number of text lines used in the current house.
     */
    private int lineCount = 1;
    /**
     * ROW and column index of the current box.
     */
    private int rowIndex = 0, columnIndex = 0, top = 0, left = 0, bottom = 0, right = 0, baseX = 0, baseY = 0;
    /**
     * flag: use arudam or not
     */
    private boolean useArudam = false;
    /**
     * Holds the tappable shape, for further processing
     */
    private TapShape shapes[] = new TapShape[13];
    private ChartTapListener tapListener = null;
    /**
     * tapped shape;
     */
    private int tappedIndex = 0;

    /**
     * Each of the original constructors must call super() to ensure initialization of
     * internal state before any other stateful methods are called.  LayoutInflater.from().inflate()
     * invokes the 2 arg constructor, so call super() with the attrs argument.
     */
    public Chart(Context context) {
        super(context);
        // Every constructor calls init right after super, so the paints, font size, chart style
        // and planet names are set before the first onDraw. Outside the layout preview, this means
        // AstroCore and AppState must already hold their data when the view is constructed.
        init(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the form layout inflation uses. attrs goes only to View, because init reads none
        // of it.
        init(context);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle goes only to View. All of the chart's own styling comes from init.
        init(context);
    }

    /**
     * Hit-tests the down position against the shapes built by the last onDraw and stores the
     * matching slot in tappedIndex, or 0 when nothing matches. Because every event returns true,
     * the view keeps the whole gesture and also receives the ACTION_UP that triggers performClick.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The click and accessibility path runs once a gesture, when it ends.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // getAction includes pointer-index bits on multi-touch events, so only the first finger's
        // ACTION_DOWN reaches the hit test. Moves and later pointers fall through without changing
        // tappedIndex.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch coordinates are truncated to whole pixels before they are compared with
                // the shape bounds.
                int x = (int) event.getX();
                int y = (int) event.getY();
                boolean contains = false;
                int index = 0;
                // Scans slots 0 to 12 in order and stops at the first shape that contains the
                // point, so where two shapes overlap the lower slot wins. index counts every slot
                // visited, null ones included, so after a hit it equals that slot's number.
                for (TapShape shape : shapes) {
                    if (shape instanceof RectTapShape && shape != null) {
                        RectTapShape rect = (RectTapShape) shape;
                        // The test is strict on all four sides, so a touch exactly on a
                        // rectangle's edge, which is also a grid line, matches no rectangle.
                        contains = x > rect.left && y > rect.top && x < rect.right && y < rect.bottom;
                        if (contains) {
                            break;
                        }
                    } else if (shape instanceof PolygonTapShape && shape != null) {
                        PolygonTapShape polygon = (PolygonTapShape) shape;
                        // Triangle membership is decided by the shape's own contains method. Style
                        // 2 corner houses and the edge triangles of style 3 come through here.
                        contains = polygon.contains(x, y);
                        if (contains) {
                            break;
                        }
                    } else if (shape instanceof QuadTapShape && shape != null) {
                        QuadTapShape quad = (QuadTapShape) shape;
                        // Style 3 builds QuadTapShape only for the four houses inside the diamond.
                        contains = quad.contains(x, y);
                        if (contains) {
                            break;
                        }
                    }
                    index++;
                }
                // A full scan with no hit leaves index at 13, one past the last slot, and it is
                // folded to 0, which no house uses. For example, a touch before the first draw
                // finds every slot null and records 0.
                if (index == 13) {
                    index = 0;
                } else {
                    // Only a hit is logged, at error level, with the slot number as the message.
                    Log.e("scme", String.valueOf(index));
                }
                // The value stays until the next first-finger down event. In styles 1 and 2 it is
                // the house position, 1 to 12. In style 3 it is the house number printed in the
                // touched region.
                tappedIndex = index;
                break;
        }
        return true;
    }

    public void setOnTapListener(ChartTapListener listener) {
        tapListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    //**************************************** Init *******************************
    private void init(Context context) {
        // The layout preview has no AstroCore or AppState data, so all setup that reads them is
        // skipped there, and the paints keep their defaults.
        if (!isInEditMode()) {
            // Font size depends on the language code: TAM, KAN and the MAR/HIN pair each have
            // their own dimension resource, and every other code uses the default one.
            // getDimensionPixelOffset truncates the dimension to whole pixels, and the text paint
            // and the highlight paint both use that size.
            if (AstroCore.getLanguage().equals("TAM")) {
                fontSize = context.getResources().getDimensionPixelOffset(R.dimen.textPaint_font_size_tam);
            } else if (AstroCore.getLanguage().equals("KAN")) {
                fontSize = context.getResources().getDimensionPixelOffset(R.dimen.textPaint_font_size_kan);
            } else if (AstroCore.getLanguage().equals("MAR") || AstroCore.getLanguage().equals("HIN")) {
                fontSize = context.getResources().getDimensionPixelOffset(R.dimen.textPaint_font_size_hin);
            } else {
                fontSize = context.getResources().getDimensionPixelOffset(R.dimen.textPaint_font_size);
            }

            // The text paint and the highlight paint share typeface and size and differ only in
            // colour. Only the arudam label uses the red highlight paint.
            strokePaint.setColor(Color.BLACK);
            strokePaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(Color.BLACK);
            textPaint.setTypeface(null);
            textPaint.setTypeface(AstroCore.typeface);
            textPaint.setTextSize(fontSize);
            highlightPaint.setColor(Color.RED);
            highlightPaint.setTypeface(AstroCore.typeface);
            highlightPaint.setTextSize(fontSize);

            // Prashna mode forces the grid layout whatever the stored preference is. If a value
            // other than 1, 2 or 3 reaches onDraw, nothing is drawn and no tap shapes are built.
            if (AppState.currentMode.equals("Prashna")) {
                chartStyle = "1";
            } else {
                chartStyle = AstroCore.chartStyle;
            }
            // A style 4 preference is drawn with the style 1 grid.
            chartStyle = chartStyle.equals("4") ? "1" : chartStyle;

            // The 10 px origin pairs with the 20 px that onDraw subtracts from the view size,
            // which leaves a 10 px margin on every side of the chart.
            originX = 10;
            originY = 10;

            // Slot 0 stays null. Planet n uses slot n so it lines up with
            // AppState.planetHouseN.
            planetNames[1] = AstroMath.lookup(AppState.strings, "SPlan[1]");
            planetNames[2] = AstroMath.lookup(AppState.strings, "SPlan[2]");
            planetNames[3] = AstroMath.lookup(AppState.strings, "SPlan[3]");
            planetNames[4] = AstroMath.lookup(AppState.strings, "SPlan[4]");
            planetNames[5] = AstroMath.lookup(AppState.strings, "SPlan[5]");
            planetNames[6] = AstroMath.lookup(AppState.strings, "SPlan[6]");
            planetNames[7] = AstroMath.lookup(AppState.strings, "SPlan[7]");
            planetNames[8] = AstroMath.lookup(AppState.strings, "SPlan[8]");
            planetNames[9] = AstroMath.lookup(AppState.strings, "SPlan[9]");
            planetNames[10] = AstroMath.lookup(AppState.strings, "SPlan[10]");
            planetNames[11] = AstroMath.lookup(AppState.strings, "SPlan[11]");
            // An empty lookup result suppresses the arudam label, because drawHouseText draws it
            // only when its length is above zero.
            arudamText = AstroMath.lookup(AppState.strings, "rArudam");
        }
    }

    //**************************************** Draw Chart *******************************
    /**
     * onDraw() Graphics Draw
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Copies the planet positions fresh on every draw, so a change in AppState shows on the
        // next invalidate.
        super.onDraw(canvas);
        /*
         * Collect planet rasis
         */
        houseOfPlanet1 = AppState.planetHouse1;
        // All eleven planet houses are copied before any label is built, so the labels and the
        // style 3 starting house come from the same snapshot of AppState.
        houseOfPlanet2 = AppState.planetHouse2;
        houseOfPlanet3 = AppState.planetHouse3;
        houseOfPlanet4 = AppState.planetHouse4;
        houseOfPlanet5 = AppState.planetHouse5;
        houseOfPlanet6 = AppState.planetHouse6;
        houseOfPlanet7 = AppState.planetHouse7;
        houseOfPlanet8 = AppState.planetHouse8;
        houseOfPlanet9 = AppState.planetHouse9;
        houseOfPlanet10 = AppState.planetHouse10;
        houseOfPlanet11 = AppState.planetHouse11;

        // houseLabels is static. Clearing and refilling it here changes what every other Chart
        // instance, and any other reader of the array, sees until their own next draw.
        for (houseIndex = 0; houseIndex < 12; houseIndex++) {
            houseLabels[houseIndex] = "";
        }
        // Appends each placed planet's name, led by a space, to the label of its house, and 0
        // means the planet is not shown. For example, planets 2 and 7 both in house 4 give
        // houseLabels[3] = " " + name2 + " " + name7, in planet order. Values must be 0 to 12,
        // because houseLabels has twelve slots and value - 1 is the index.
        if (houseOfPlanet1 != 0) {
            houseLabels[houseOfPlanet1 - 1] = houseLabels[houseOfPlanet1 - 1] + " " + planetNames[1];
        }
        if (houseOfPlanet2 != 0) {
            houseLabels[houseOfPlanet2 - 1] = houseLabels[houseOfPlanet2 - 1] + " " + planetNames[2];
        }
        if (houseOfPlanet3 != 0) {
            houseLabels[houseOfPlanet3 - 1] = houseLabels[houseOfPlanet3 - 1] + " " + planetNames[3];
        }
        if (houseOfPlanet4 != 0) {
            houseLabels[houseOfPlanet4 - 1] = houseLabels[houseOfPlanet4 - 1] + " " + planetNames[4];
        }
        if (houseOfPlanet5 != 0) {
            houseLabels[houseOfPlanet5 - 1] = houseLabels[houseOfPlanet5 - 1] + " " + planetNames[5];
        }
        if (houseOfPlanet6 != 0) {
            houseLabels[houseOfPlanet6 - 1] = houseLabels[houseOfPlanet6 - 1] + " " + planetNames[6];
        }
        if (houseOfPlanet7 != 0) {
            houseLabels[houseOfPlanet7 - 1] = houseLabels[houseOfPlanet7 - 1] + " " + planetNames[7];
        }
        if (houseOfPlanet8 != 0) {
            houseLabels[houseOfPlanet8 - 1] = houseLabels[houseOfPlanet8 - 1] + " " + planetNames[8];
        }
        if (houseOfPlanet9 != 0) {
            houseLabels[houseOfPlanet9 - 1] = houseLabels[houseOfPlanet9 - 1] + " " + planetNames[9];
        }
        if (houseOfPlanet10 != 0) {
            houseLabels[houseOfPlanet10 - 1] = houseLabels[houseOfPlanet10 - 1] + " " + planetNames[10];
        }
        if (houseOfPlanet11 != 0) {
            houseLabels[houseOfPlanet11 - 1] = houseLabels[houseOfPlanet11 - 1] + " " + planetNames[11];
        }



        // For a 420 x 420 view, chartWidth is 400. That makes style 1 and style 3 quarters 100 px
        // and style 2 thirds 133 px after integer division.
        chartWidth = getWidth() - 20;
        chartHeight = getHeight() - 20;
        // Style 1 is a 4x4 grid with its inner 2x2 block left open. Houses run clockwise round the
        // twelve outer cells: 1 to 3 along the top from the second column, 4 to 6 down the right,
        // 7 to 9 along the bottom, 10 and 11 up the left, and 12 in the top-left corner.
        if (chartStyle.equals("1")) {
            cellWidth = chartWidth / 4;
            cellHeight = chartHeight / 4;
            // The text helpers read baseX, baseY, houseWidth and houseHeight, so these must be set
            // before the house loop below.
            baseX = originX;
            baseY = originY;
            houseWidth = cellWidth;
            houseHeight = cellHeight;
            // Because the cell size is an integer, the last column and row take any remainder. For
            // example, chartWidth 402 gives cellWidth 100, gridX3 = 310 and a right edge at 412,
            // so the last column is 102 px wide.
            gridX1 = originX + cellWidth * 1;
            gridX2 = originX + cellWidth * 2;
            gridX3 = originX + cellWidth * 3;
            gridY1 = originY + cellHeight * 1;
            gridY2 = originY + cellHeight * 2;
            gridY3 = originY + cellHeight * 3;
            /*
             * Draw the outer rectangle and the grid lines
             */
            //Draw rectangle
            canvas.drawRect(originX, originY, chartWidth + originX, chartHeight + originY, strokePaint);
            canvas.drawLine(gridX1, originY, gridX1, chartHeight + originY, strokePaint);     // 1st vertical line
            // The middle vertical and horizontal lines are each drawn in two pieces that stop at
            // the centre block, which keeps the 2x2 centre open.
            canvas.drawLine(gridX2, originY, gridX2, gridY1, strokePaint);                                 // 2nd vertical line - upper part
            canvas.drawLine(gridX2, gridY3, gridX2, chartHeight + originY, strokePaint);     // 2nd vertical line - lower part
            canvas.drawLine(gridX3, originY, gridX3, chartHeight + originY, strokePaint);     // 3rd vertical line
            canvas.drawLine(originX, gridY1, originX + chartWidth, gridY1, strokePaint);     // 1st horizontal line
            canvas.drawLine(originX, gridY2, gridX1, gridY2, strokePaint);                                 // 2nd horizontal line - left
            canvas.drawLine(gridX3, gridY2, originX + chartWidth, gridY2, strokePaint);     // 2nd horizontal line - right
            canvas.drawLine(originX, gridY3, originX + chartWidth, gridY3, strokePaint);     // 3rd horizontal line
            /*
             * Draw all the center texts of respective locations
             */
            for (houseIndex = 0; houseIndex < 12; houseIndex++) {
                if (houseLabels[houseIndex] != null) {
                    // drawHouseText receives the 1-based house number, the same number that
                    // indexes shapes.
                    drawHouseText(canvas, houseIndex + 1, houseLabels[houseIndex]);
                }
                switch (houseIndex + 1) {
                    case 1:
                        // The tap rectangles are built from multiples of cellWidth and cellHeight,
                        // with originX and originY appearing only for the first row or column. The
                        // drawn lines, in contrast, all start from originX and originY.
                        shapes[houseIndex + 1] = new RectTapShape(this, cellWidth, originY, cellWidth * 2, cellHeight);
                        break;
                    case 2:
                        shapes[houseIndex + 1] = new RectTapShape(this, cellWidth * 2, originY, cellWidth * 3, cellHeight);
                        break;
                    case 3:
                        shapes[houseIndex + 1] = new RectTapShape(this, cellWidth * 3, originY, cellWidth * 4, cellHeight);
                        break;
                    case 4:
                        shapes[houseIndex + 1] = new RectTapShape(this, cellWidth * 3, cellHeight, cellWidth * 4, cellHeight * 2);
                        break;
                    case 5:
                        shapes[houseIndex + 1] = new RectTapShape(this, cellWidth * 3, cellHeight * 2, cellWidth * 4, cellHeight * 3);
                        break;
                    case 6:
                        shapes[houseIndex + 1] = new RectTapShape(this, cellWidth * 3, cellHeight * 3, cellWidth * 4, cellHeight * 4);
                        break;
                    case 7:
                        shapes[houseIndex + 1] = new RectTapShape(this, cellWidth * 2, cellHeight * 3, cellWidth * 3, cellHeight * 4);
                        break;
                    case 8:
                        shapes[houseIndex + 1] = new RectTapShape(this, cellWidth, cellHeight * 3, cellWidth * 3, cellHeight * 4);
                        break;
                    case 9:
                        shapes[houseIndex + 1] = new RectTapShape(this, originX, cellHeight * 3, cellWidth, cellHeight * 4);
                        break;
                    case 10:
                        shapes[houseIndex + 1] = new RectTapShape(this, originX, cellHeight * 2, cellWidth, cellHeight * 3);
                        break;
                    case 11:
                        shapes[houseIndex + 1] = new RectTapShape(this, originX, cellHeight, cellWidth, cellHeight * 2);
                        break;
                    case 12:
                        shapes[houseIndex + 1] = new RectTapShape(this, originX, originY, cellWidth, cellHeight);
                        break;
                    default:
                        break;
                }
            }
        } else if (chartStyle.equals("2")) {
            cellWidth = chartWidth / 3;
            cellHeight = chartHeight / 3;
            baseX = originX;
            baseY = originY;
            houseWidth = cellWidth;
            houseHeight = cellHeight;
            gridX1 = originX + cellWidth * 1;
            gridX2 = originX + cellWidth * 2;
            gridY1 = originY + cellHeight * 1;
            gridY2 = originY + cellHeight * 2;
            /*
             * Draw the outer rectangle, the grid lines and the corner diagonals
             */
            //Draw rectangle
            canvas.drawRect(originX, originY, originX + chartWidth, originY + chartHeight, strokePaint);
            canvas.drawLine(gridX1, originY, gridX1, chartHeight + originY, strokePaint); // 1st vertical line
            canvas.drawLine(gridX2, originY, gridX2, chartHeight + originY, strokePaint); // 2nd vertical line
            canvas.drawLine(originX, gridY1, originX + chartWidth, gridY1, strokePaint); // 1st horizontal line
            canvas.drawLine(originX, gridY2, originX + chartWidth, gridY2, strokePaint); // 2nd horizontal line
            // Each corner diagonal runs from the outer corner of the chart to the inner grid point
            // of that corner cell.
            canvas.drawLine(originX, originY, gridX1, gridY1, strokePaint); // top-left diagonal
            canvas.drawLine(gridX2, gridY1, originX + chartWidth, originY, strokePaint); // top-right diagonal
            canvas.drawLine(originX, originY + chartHeight, gridX1, gridY2, strokePaint); // bottom-left diagonal
            canvas.drawLine(gridX2, gridY2, originX + chartWidth, originY + chartHeight, strokePaint); // bottom-right diagonal
            /*
             * Draw all the center texts of respective locations
             */
            for (houseIndex = 0; houseIndex < 12; houseIndex++) {
                if (houseLabels[houseIndex] != null) {
                    // The house number passed in selects both the name distribution and the text
                    // anchor in drawGridHouseText.
                    drawGridHouseText(canvas, houseIndex + 1, houseLabels[houseIndex]);
                }
                switch (houseIndex + 1) {
                    case 1:
                        // This rectangle adds baseY to its bottom edge, while the other side-cell
                        // rectangles in this style use bare multiples of houseHeight.
                        shapes[houseIndex + 1] = new RectTapShape(this, houseWidth, baseY, houseWidth * 2, baseY + houseHeight);
                        break;
                    case 2:
                        // The six values fit the triangle's three corners read as x,y pairs. House
                        // 2 is the top-left cell above its diagonal, and house 3 is the part below
                        // the diagonal.
                        shapes[houseIndex + 1] = new PolygonTapShape(this, baseX, baseY, baseX + houseWidth, baseY + houseHeight, baseX + houseWidth, baseY);
                        break;
                    case 3:
                        shapes[houseIndex + 1] = new PolygonTapShape(this, baseX, baseY, baseX, baseY + houseHeight, baseX + houseWidth, baseY + houseHeight);
                        break;
                    case 4:
                        shapes[houseIndex + 1] = new RectTapShape(this, baseX, houseHeight, houseWidth, houseHeight * 2);
                        break;
                    case 5:
                        // In the bottom-left cell, house 5 is the upper-left triangle and house 6
                        // the lower-right one, split by the diagonal drawn from the chart's
                        // bottom-left corner.
                        shapes[houseIndex + 1] = new PolygonTapShape(this, baseX, houseHeight * 2, houseWidth, houseHeight * 2, baseX, houseHeight * 3);
                        break;
                    case 6:
                        shapes[houseIndex + 1] = new PolygonTapShape(this, baseX, houseHeight * 3, houseWidth, houseHeight * 3, houseWidth, houseHeight * 2);
                        break;
                    case 7:
                        shapes[houseIndex + 1] = new RectTapShape(this, houseWidth, houseHeight * 2, houseWidth * 2, houseHeight * 3);
                        break;
                    case 8:
                        // In the bottom-right cell, house 8 is the lower-left triangle and house 9
                        // the upper-right one.
                        shapes[houseIndex + 1] = new PolygonTapShape(this, houseWidth * 2, houseHeight * 2, houseWidth * 2, houseHeight * 3, houseWidth * 3, houseHeight * 3);
                        break;
                    case 9:
                        shapes[houseIndex + 1] = new PolygonTapShape(this, houseWidth * 2, houseHeight * 2, houseWidth * 3, houseHeight * 2, houseWidth * 3, houseHeight * 3);
                        break;
                    case 10:
                        shapes[houseIndex + 1] = new RectTapShape(this, houseWidth * 2, houseHeight, houseWidth * 3, houseHeight * 2);
                        break;
                    case 11:
                        // In the top-right cell, house 11 is the lower-right triangle and house 12
                        // the upper-left one.
                        shapes[houseIndex + 1] = new PolygonTapShape(this, houseWidth * 2, houseHeight, houseWidth * 3, houseHeight, houseWidth * 3, baseY);
                        break;
                    case 12:
                        shapes[houseIndex + 1] = new PolygonTapShape(this, houseWidth * 2, houseHeight, houseWidth * 2, baseY, houseWidth * 3, baseY);
                        break;
                    default:
                        break;
                }
            }
        } else if (chartStyle.equals("3")) {
            baseX = originX;
            baseY = originY;
            cellWidth = chartWidth / 4;
            cellHeight = chartHeight / 4;
            houseWidth = cellWidth;
            houseHeight = cellHeight;
            // These are the side midpoints. The diamond joins (cellCentreX, top), (left,
            // cellCentreY), (cellCentreX, bottom) and (right, cellCentreY).
            int cellCentreX = baseX + chartWidth / 2;
            int cellCentreY = baseY + chartHeight / 2;
            // House numbers count down from the one after houseOfPlanet10
            int labelHouse = houseOfPlanet10;
            // The house number printed in a slot runs one ahead of the house whose planets are
            // read, wrapping from 12 back to 1. For example, houseOfPlanet10 = 12 gives houseNumber
            // 1.
            int houseNumber = labelHouse + 1;
            // Only 13 needs folding, because houseOfPlanet10 is expected to be 1 to 12. A value of
            // 0 is outside that range and makes the first houseLabels read below use index -1.
            if (houseNumber == 13) {
                houseNumber = 1;
            }
            // All lines are drawn before any text, so the house numbers and planet names are
            // painted on top of them.
            canvas.drawRect(baseX, baseY, originX + chartWidth, originY + chartHeight, strokePaint);
            canvas.drawLine(baseX, baseY, baseX + chartWidth, baseY + chartHeight, strokePaint);
            canvas.drawLine(baseX + chartWidth, baseY, baseX, baseY + chartHeight, strokePaint);
            canvas.drawLine(cellCentreX, baseY, baseX, cellCentreY, strokePaint);
            canvas.drawLine(baseX, cellCentreY, cellCentreX, baseY + chartHeight, strokePaint);
            canvas.drawLine(cellCentreX, baseY + chartHeight, baseX + chartWidth, cellCentreY, strokePaint);
            canvas.drawLine(baseX + chartWidth, cellCentreY, cellCentreX, baseY, strokePaint);

            // Walks the twelve drawing slots in a fixed order. The printed number (houseNumber)
            // counts down while the label index (labelHouse) counts up, both wrapping within
            // 1..12. For example, with houseOfPlanet10 = 5, slot 1 prints 6 and takes the planets
            // of house 5, then slot 2 prints 5 and takes house 6.
            for (int i = 1; i < 13; i++) {
                // This must be read before labelHouse is advanced at the end of the iteration.
                String housePlanets = houseLabels[labelHouse - 1];
                // Both values start at 0, and every slot from 1 to 12 sets them in the switch
                // below.
                int textX = 0;
                int textY = 0;
                // qWidth10 and qHeight10 are a tenth of a quarter of the chart and serve as the
                // small step used to nudge the numbers. For a 400 px chart, widthHouse is 100 and
                // qWidth10 is 10.
                int qWidth10 = (chartWidth / 4) / 10;
                int qHeight10 = (chartHeight / 4) / 10;
                int widthHouse = chartWidth / 4;
                int heightHouse = chartHeight / 4;
                switch (i) {
                    case 1:
                        // In slots 1, 2, 3, 7, 8 and 9, a two-digit number moves left by two
                        // steps. For example, with baseX 10 and a 400 px chart, slot 1 prints 12
                        // at x = 10 + 100 - 20 = 90 and 5 at x = 110.
                        textX = baseX + widthHouse * 1 - qWidth10 * 2 * (String.valueOf(houseNumber).length() - 1);
                        // The baseline sits two steps above the inner corner of the slot, for
                        // example 110 - 20 = 90 for slot 1 in a 400 px chart.
                        textY = baseY + heightHouse * 1 - qHeight10 * 2;
                        break;
                    case 2:
                        textX = baseX + widthHouse + widthHouse - qWidth10 * 2 * (String.valueOf(houseNumber).length() - 1);
                        textY = baseY + heightHouse + heightHouse - qHeight10 * 2;
                        break;
                    case 3:
                        textX = baseX + widthHouse + widthHouse + widthHouse - qWidth10 * 2 * (String.valueOf(houseNumber).length() - 1);
                        textY = baseY + heightHouse * 1 - qHeight10 * 2;
                        break;

                    case 4:
                        // Slots 4 and 6 start three steps right of the three-quarter line whatever
                        // the digit count, so their numbers grow rightward.
                        textX = baseX + widthHouse + widthHouse + widthHouse + qWidth10 * 3;
                        textY = baseY + heightHouse;
                        break;
                    case 5:
                        // Slot 5 shifts right by a fixed 2 px for each extra digit, not by a
                        // qWidth10 step.
                        textX = baseX + widthHouse + widthHouse + qWidth10 * 3 + (String.valueOf(houseNumber).length() - 1) * 2;
                        textY = baseY + heightHouse + heightHouse;
                        break;
                    case 6:
                        textX = baseX + widthHouse + widthHouse + widthHouse + qWidth10 * 3;
                        textY = baseY + heightHouse + heightHouse + heightHouse;
                        break;
                    case 7:
                        textX = baseX + widthHouse + widthHouse + widthHouse - qWidth10 * 2 * (String.valueOf(houseNumber).length() - 1);
                        // The lower slots put the number four steps below their row line, so it
                        // sits inside the region below that line.
                        textY = baseY + heightHouse + heightHouse + heightHouse + qHeight10 * 4;
                        break;
                    case 8:
                        textX = baseX + widthHouse + widthHouse - qWidth10 * 2 * (String.valueOf(houseNumber).length() - 1);
                        textY = baseY + heightHouse + heightHouse + qHeight10 * 4;
                        break;
                    case 9:
                        textX = baseX + widthHouse * 1 - qWidth10 * 2 * (String.valueOf(houseNumber).length() - 1);
                        textY = baseY + heightHouse + heightHouse + heightHouse + qHeight10 * 4;
                        break;
                    case 10:
                        // Slots 10 to 12 end five steps before the anchor, plus 2 px for each
                        // extra digit. For a 400 px chart, slot 12 prints 9 at x = 110 - 50 = 60
                        // and 11 at x = 58.
                        textX = baseX + widthHouse * 1 - (qWidth10 * 5 + (String.valueOf(houseNumber).length() - 1) * 2);
                        textY = baseY + heightHouse + heightHouse + heightHouse;
                        break;
                    case 11:
                        textX = baseX + widthHouse * 2 - (qWidth10 * 5 + (String.valueOf(houseNumber).length() - 1) * 2);
                        textY = baseY + heightHouse + heightHouse;
                        break;
                    case 12:
                        textX = baseX + widthHouse * 1 - (qWidth10 * 5 + (String.valueOf(houseNumber).length() - 1) * 2);
                        textY = baseY + heightHouse;
                        break;
                    default:
                        break;
                }

                if (textX > 0 && textY > 0) {
                    canvas.drawText(String.valueOf(houseNumber), textX, textY, textPaint); // Label
                }
                // Tap shapes are stored under the printed houseNumber, not the slot i, so
                // tappedIndex in this style reports the number the user sees. The four houses
                // inside the diamond, slots 2, 5, 8 and 11, use QuadTapShape, and the triangles
                // use PolygonTapShape.
                switch (i) {
                    case 1:
                        // Slot 1 is the top-left triangle bounded by the top edge, the main
                        // diagonal and a diamond edge. From there the slots run clockwise: 2 top,
                        // 3 top-right, 4 to 6 down the right with 5 inside the diamond, 7
                        // bottom-right, 8 bottom, 9 bottom-left, and 10 to 12 up the left with 11
                        // inside the diamond.
                        shapes[houseNumber] = new PolygonTapShape(this, baseX, baseY, widthHouse * 2, baseY, widthHouse, heightHouse);
                        break;
                    case 2:
                        shapes[houseNumber] = new QuadTapShape(this, widthHouse, heightHouse * 2, widthHouse * 2, heightHouse * 2);
                        break;
                    case 3:
                        shapes[houseNumber] = new PolygonTapShape(this, widthHouse * 2, baseY, widthHouse * 4, baseY, widthHouse * 3, heightHouse);
                        break;
                    case 4:
                        shapes[houseNumber] = new PolygonTapShape(this, widthHouse * 3, heightHouse, widthHouse * 4, baseY, widthHouse * 4, heightHouse * 2);
                        break;
                    case 5:
                        shapes[houseNumber] = new QuadTapShape(this, widthHouse * 2, heightHouse * 3, widthHouse * 2, heightHouse * 2);
                        break;
                    case 6:
                        shapes[houseNumber] = new PolygonTapShape(this, widthHouse * 3, heightHouse * 3, widthHouse * 4, heightHouse * 2, widthHouse * 4, heightHouse * 4);
                        break;
                    case 7:
                        shapes[houseNumber] = new PolygonTapShape(this, widthHouse * 2, heightHouse * 4, widthHouse * 4, heightHouse * 4, widthHouse * 3, heightHouse * 3);
                        break;
                    case 8:
                        shapes[houseNumber] = new QuadTapShape(this, widthHouse, heightHouse * 4, widthHouse * 2, heightHouse * 2);
                        break;
                    case 9:
                        shapes[houseNumber] = new PolygonTapShape(this, baseX, heightHouse * 4, widthHouse * 2, heightHouse * 4, widthHouse, heightHouse * 3);
                        break;
                    case 10:
                        shapes[houseNumber] = new PolygonTapShape(this, baseX, heightHouse * 2, widthHouse, heightHouse * 3, baseX, heightHouse * 4);
                        break;
                    case 11:
                        shapes[houseNumber] = new QuadTapShape(this, baseX, heightHouse * 3, widthHouse * 2, heightHouse * 2);
                        break;
                    case 12:
                        shapes[houseNumber] = new PolygonTapShape(this, baseX, baseY, baseX, heightHouse * 2, widthHouse, heightHouse);
                        break;
                }
                // Trace with houseOfPlanet10 = 12: slot 1 prints 1 and reads house 12, then
                // houseNumber becomes 12 and labelHouse 1, so slot 2 prints 12 and reads house 1.
                houseNumber -= 1;
                if (houseNumber == 0) {
                    houseNumber = 12;
                }
                labelHouse += 1;
                if (labelHouse == 13) {
                    labelHouse -= 12;
                }

                // The text helper receives the slot i, not houseNumber, so drawCircleHouseText
                // positions text by slot whichever number that slot prints.
                if (housePlanets != null) {
                    drawCircleHouseText(canvas, i, housePlanets);
                }
            }
        }
    }

    /**
     * Draws style 1 text. It splits the house label into at most nine names on up to three lines
     * and draws them inside the house's grid cell. Then, when the house matches
     * AstroCore.arudamHouse and arudam use is on, it draws the arudam label in the same cell.
     * houseIndex here is the 1-based house, and it hides the field of the same name. The method
     * overwrites the shared fields lineCount, rowIndex, columnIndex, top, left, bottom, right and
     * line1 to line3.
     */
    private void drawHouseText(Canvas canvas, int houseIndex, String houseText) {

        String[] lines = {"", "", ""};
        String namesPerLine = "";
        /*
         * Get the house text and put them into respective line.
         */
        if (!houseText.equals("")) {
            // Trimming drops the leading space that every appended name carries, and splitTokens
            // skips repeated spaces, so each name comes out as one token.
            String[] splitString = splitTokens(houseText.trim(), " ");
            namesPerLine = "";
            // Each digit of namesPerLine is the number of names on lines 1, 2 and 3, and the digits
            // add up to the token count. For example, 5 names give "221": two, two, then one. More
            // than nine names leaves namesPerLine empty, and the charAt calls below need three
            // digits.
            switch (splitString.length) {
                case 1:
                    namesPerLine = "100";
                    break;
                case 2:
                    namesPerLine = "110";
                    break;
                case 3:
                    namesPerLine = "111";
                    break;
                case 4:
                    namesPerLine = "220";
                    break;
                case 5:
                    namesPerLine = "221";
                    break;
                case 6:
                    namesPerLine = "222";
                    break;
                case 7:
                    namesPerLine = "322";
                    break;
                case 8:
                    namesPerLine = "332";
                    break;
                case 9:
                    namesPerLine = "333";
                    break;
                // A label that trims to nothing gives zero tokens, which also falls to this
                // default.
                default:
                    namesPerLine = "";
            }
            int houseSplitIndex = 0;
            for (int i = 0; i < 3; i++) {
                int planetFitDigit = namesPerLine.charAt(i) - 48;
                if (planetFitDigit > 0) {
                    lineCount = i + 1;
                    int start = houseSplitIndex;
                    int end = start + planetFitDigit;
                    for (int p = start; p < end; p++) {
                        lines[i] = lines[i] + " " + splitString[houseSplitIndex];
                        houseSplitIndex++;
                    }
                }
            }
            // Maps the house to a cell of the 4x4 grid, with columnIndex across and rowIndex down,
            // going clockwise from column 1 of the top row. The arudam block below repeats this
            // same table.
            switch (houseIndex) {
                case 1:
                    columnIndex = 1;
                    rowIndex = 0;
                    break;
                case 2:
                    columnIndex = 2;
                    rowIndex = 0;
                    break;
                case 3:
                    columnIndex = 3;
                    rowIndex = 0;
                    break;
                case 4:
                    columnIndex = 3;
                    rowIndex = 1;
                    break;
                case 5:
                    columnIndex = 3;
                    rowIndex = 2;
                    break;
                case 6:
                    columnIndex = 3;
                    rowIndex = 3;
                    break;
                case 7:
                    columnIndex = 2;
                    rowIndex = 3;
                    break;
                case 8:
                    columnIndex = 1;
                    rowIndex = 3;
                    break;
                case 9:
                    columnIndex = 0;
                    rowIndex = 3;
                    break;
                case 10:
                    columnIndex = 0;
                    rowIndex = 2;
                    break;
                case 11:
                    columnIndex = 0;
                    rowIndex = 1;
                    break;
                case 12:
                    columnIndex = 0;
                    rowIndex = 0;
                    break;
            }
            // Cell bounds in pixels. For example, house 5 with baseX 10, baseY 10 and 100 px cells
            // gives left 310 and top 210.
            top = baseY + rowIndex * houseHeight;
            left = baseX + columnIndex * houseWidth;
            bottom = top + houseHeight;
            right = left + houseWidth;
            textCenterX = left + (right - left) / 2;
            lineSpacing = (bottom - top) / (lineCount + 1);
            lineHeight = (int) lineSpacing;
            int x = 0;
            int y;
            line1 = lines[0];
            line2 = lines[1];
            line3 = lines[2];
            // Draw line 1
            if (namesPerLine.charAt(0) == '1') {
                x = (houseWidth - houseWidth * 20 / 100) / 2;
            } else if (namesPerLine.charAt(0) == '2') {
                x = (houseWidth - houseWidth * 40 / 100) / 2;
            } else if (namesPerLine.charAt(0) == '3') {
                x = (houseWidth - houseWidth * 60 / 100) / 2;
            }
            // y is the step between baselines, chosen by line count: 45% of the cell height for
            // one line, 35% for two and 30% for three. Lines sit at y, 2y and 3y below the cell
            // top, so with a 100 px cell and three lines the baselines fall 30, 60 and 90 px down.
            if (namesPerLine.charAt(1) == '0') {
                y = (houseHeight - houseHeight * 10 / 100) / 2;
            } else if (namesPerLine.charAt(2) == '0') {
                y = (houseHeight - houseHeight * 30 / 100) / 2;
            } else {
                y = (houseHeight - houseHeight * 40 / 100) / 2;
            }
            // Each line starts from an empty string, so a line with no names draws empty text.
            // Trimming removes the leading space added while the line was built.
            if (line1 != null) {
                line1 = line1.trim();
                canvas.drawText(line1, left + x, top + y, textPaint);
            }
            // Draw line 2
            if (line2 != null) {
                line2 = line2.trim();
                canvas.drawText(line2, left + x, top + y * 2, textPaint);
            }
            // Draw line 3
            if (line3 != null) {
                line3 = line3.trim();
                canvas.drawText(line3, left + x, top + y * 3, textPaint);
            }
        }

        // Draw Arudam
        if (houseIndex == AstroCore.arudamHouse) {
            switch (houseIndex) {
                case 1:
                    columnIndex = 1;
                    rowIndex = 0;
                    break;
                case 2:
                    columnIndex = 2;
                    rowIndex = 0;
                    break;
                case 3:
                    columnIndex = 3;
                    rowIndex = 0;
                    break;
                case 4:
                    columnIndex = 3;
                    rowIndex = 1;
                    break;
                case 5:
                    columnIndex = 3;
                    rowIndex = 2;
                    break;
                case 6:
                    columnIndex = 3;
                    rowIndex = 3;
                    break;
                case 7:
                    columnIndex = 2;
                    rowIndex = 3;
                    break;
                case 8:
                    columnIndex = 1;
                    rowIndex = 3;
                    break;
                case 9:
                    columnIndex = 0;
                    rowIndex = 3;
                    break;
                case 10:
                    columnIndex = 0;
                    rowIndex = 2;
                    break;
                case 11:
                    columnIndex = 0;
                    rowIndex = 1;
                    break;
                case 12:
                    columnIndex = 0;
                    rowIndex = 0;
                    break;
            }
            // Print Arudam
            int arudamTextWidth = houseWidth - arudamText.length();
            arudamTextWidth /= 2;
            top = baseY + rowIndex * houseHeight;
            left = baseX + columnIndex * houseWidth;
            // The label's baseline is half the cell height below the cell top.
            int y = houseHeight / 2;
            // Both conditions must hold: useArudam, which only setUseArudam changes, and a
            // non-empty label.
            if (useArudam) {
                if (arudamText.length() > 0) {
                    drawArudamText(canvas, left + arudamTextWidth, top + y);
                }
            }

        }

    }

    /**
     * Draw the text for the grid houses
     *
     * @param canvas
     */
    private void drawGridHouseText(Canvas canvas, int houseNo, String houseText) {
        String[] lines = {"", "", ""};
        String namesPerLine = ""; // Number of planets on each of the three lines
        /*
         * Get the house text and put them into respective line.
         */
        if (!houseText.equals("")) {
            // From seven to nine names, every house group uses the same top-down split: 322, 332
            // or 333.
            String[] splitString = splitTokens(houseText.trim(), " ");
            // The distribution of names across the lines depends on the house's shape. For
            // example, triangles that point down (3, 8, 6, 11) fill from the bottom line upward
            // for up to six names. Any house number outside 1..12, or more than nine names, leaves
            // namesPerLine empty.
            switch (houseNo) {
                case 1:
                case 4:
                case 7:
                case 10:
                {
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "100";
                            break;
                        case 2:
                            namesPerLine = "110";
                            break;
                        case 3:
                            namesPerLine = "111";
                            break;
                        case 4:
                            namesPerLine = "220";
                            break;
                        case 5:
                            namesPerLine = "221";
                            break;
                        case 6:
                            namesPerLine = "222";
                            break;
                        case 7:
                            namesPerLine = "322";
                            break;
                        case 8:
                            namesPerLine = "332";
                            break;
                        case 9:
                            namesPerLine = "333";
                            break;
                    }
                }
                break;
                case 2:
                case 9:
                {
                    // Houses 2 and 9 fill the top line first, so three names give "210" and four
                    // give "310".
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "100";
                            break;
                        case 2:
                            namesPerLine = "110";
                            break;
                        case 3:
                            namesPerLine = "210";
                            break;
                        case 4:
                            namesPerLine = "310";
                            break;
                        case 5:
                            namesPerLine = "320";
                            break;
                        case 6:
                            namesPerLine = "321";
                            break;
                        case 7:
                            namesPerLine = "322";
                            break;
                        case 8:
                            namesPerLine = "332";
                            break;
                        case 9:
                            namesPerLine = "333";
                            break;
                    }
                }
                break;
                case 3:
                case 8:
                {
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "001";
                            break;
                        case 2:
                            namesPerLine = "011";
                            break;
                        case 3:
                            namesPerLine = "012";
                            break;
                        case 4:
                            namesPerLine = "013";
                            break;
                        case 5:
                            namesPerLine = "023";
                            break;
                        case 6:
                            namesPerLine = "123";
                            break;
                        case 7:
                            namesPerLine = "322";
                            break;
                        case 8:
                            namesPerLine = "332";
                            break;
                        case 9:
                            namesPerLine = "333";
                            break;
                    }
                }
                break;
                case 5:
                case 12:
                {
                    // Houses 5 and 12 follow the top-filling pattern, except that a single name
                    // goes on the middle line.
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "010";
                            break;
                        case 2:
                            namesPerLine = "110";
                            break;
                        case 3:
                            namesPerLine = "210";
                            break;
                        case 4:
                            namesPerLine = "310";
                            break;
                        case 5:
                            namesPerLine = "320";
                            break;
                        case 6:
                            namesPerLine = "321";
                            break;
                        case 7:
                            namesPerLine = "322";
                            break;
                        case 8:
                            namesPerLine = "332";
                            break;
                        case 9:
                            namesPerLine = "333";
                            break;
                    }

                }
                break;
                case 6:
                case 11:
                {
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "001";
                            break;
                        case 2:
                            namesPerLine = "011";
                            break;
                        case 3:
                            namesPerLine = "012";
                            break;
                        case 4:
                            namesPerLine = "013";
                            break;
                        case 5:
                            namesPerLine = "023";
                            break;
                        case 6:
                            namesPerLine = "123";
                            break;
                        case 7:
                            namesPerLine = "322";
                            break;
                        case 8:
                            namesPerLine = "332";
                            break;
                        case 9:
                            namesPerLine = "333";
                            break;
                    }
                }
                break;
            }
            int houseSplitIndex = 0;
            for (int i = 0; i < 3; i++) {
                int planetFitDigit = namesPerLine.charAt(i) - 48;
                if (planetFitDigit > 0) {
                    // lineCount becomes the number of the last non-empty line, and it sets the
                    // line step below. For bottom-filling houses a single name gives "001", so
                    // lineCount is 3 and the step is a quarter of the cell.
                    lineCount = i + 1;
                    int start = houseSplitIndex;
                    int end = start + planetFitDigit;
                    for (int p = start; p < end; p++) {
                        lines[i] = lines[i] + " " + splitString[houseSplitIndex];
                        houseSplitIndex++;
                    }
                }
            }
            // align
            int align = 0;
            // align 0 starts the text 3 px right of the anchor, 1 centres it on the anchor and 2
            // ends it at the anchor.
            switch (houseNo) {
                case 1:
                case 7:
                    // The anchor x is in pixels: the middle of a column for centred text, and an
                    // inner grid line or the chart's outer edge otherwise. With baseX 10 and 133
                    // px cells, house 1 centres on 10 + 133 + 66 = 209, and houses 9 and 11 end at
                    // 409.
                    columnIndex = baseX + houseWidth + (houseWidth / 2);
                    align = 1;
                    break;
                case 2:
                case 6:
                    columnIndex = baseX + houseWidth;
                    align = 2;
                    break;
                case 3:
                case 5:
                    columnIndex = baseX;
                    align = 0;
                    break;
                case 4:
                    columnIndex = baseX + (houseWidth / 2);
                    align = 1;
                    break;
                case 8:
                case 12:
                    columnIndex = baseX + houseWidth * 2;
                    align = 0;
                    break;
                case 9:
                case 11:
                    align = 2;
                    columnIndex = baseX + houseWidth * 3;
                    break;
                case 10:
                    columnIndex = baseX + houseWidth * 2 + (houseWidth / 2);
                    align = 1;
                    break;
            }
            // rowIndex
            switch (houseNo) {
                // The anchor y is the top of the row the text starts in: the top row for houses 1
                // to 3, 11 and 12, the middle row for 4 and 10, and the bottom row for 5 to 9.
                case 1:
                case 2:
                case 3:
                case 11:
                case 12:
                    rowIndex = baseY;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    rowIndex = baseY + houseHeight * 2;
                    break;
                case 4:
                case 10:
                    rowIndex = baseY + houseHeight;
                    break;
            }
            top = baseY + rowIndex * houseHeight;
            bottom = top + houseHeight;
            left = baseX + columnIndex * houseWidth;
            right = left + houseWidth;
            textCenterX = left + (right - left) / 2;
            // bottom - top equals houseHeight whatever rowIndex holds, so lineHeight is
            // houseHeight / (lineCount + 1). For a 133 px cell with "220", lineCount is 2,
            // lineHeight is 44, and the baselines fall 44 and 88 px below the anchor.
            lineSpacing = (bottom - top) / (lineCount + 1);
            lineHeight = (int) lineSpacing;
            int x = 0;
            int y = 0;
            line1 = lines[0].trim();
            line2 = lines[1].trim();
            line3 = lines[2].trim();
            int w1, w2, w3;
            // Widths are measured on the trimmed lines with the paint used to draw them, so
            // centred and right alignment use each line's pixel extent.
            w1 = (int) textPaint.measureText(line1);
            w2 = (int) textPaint.measureText(line2);
            w3 = (int) textPaint.measureText(line3);
            // Draw line 1
            if (!line1.equals("")) {
                switch (align) {
                    case 1:
                        x = columnIndex - (w1 / 2);
                        break;
                    case 0:
                        x = columnIndex + 3;
                        break;
                    case 2:
                        x = columnIndex - w1;
                        break;
                }
                y = rowIndex + lineHeight * 1;
                canvas.drawText(line1, x, y, textPaint);
            }
            // Draw line 2
            if (!line2.equals("")) {
                switch (align) {
                    case 1:
                        x = columnIndex - (w2 / 2);
                        break;
                    case 0:
                        x = columnIndex + 3;
                        break;
                    case 2:
                        x = columnIndex - w2;
                        break;
                }
                y = rowIndex + lineHeight * 2;
                canvas.drawText(line2, x, y, textPaint);
            }
            // Draw line 3
            if (!line3.equals("")) {
                switch (align) {
                    case 1:
                        x = columnIndex - (w3 / 2);
                        break;
                    case 0:
                        x = columnIndex + 3;
                        break;
                    case 2:
                        x = columnIndex - w3;
                        break;
                }
                y = rowIndex + lineHeight * 3;
                canvas.drawText(line3, x, y, textPaint);
            }
        }
    }

    /**
     * Draw the text for the circular houses
     *
     * @param canvas
     */
    private void drawCircleHouseText(Canvas canvas, int houseNo, String houseText) {
        int align = 0;
        String[] lines = {"", "", ""};
        String namesPerLine = ""; // Number of planets on each of the three lines
        /*
         * Get the house text and put them into respective line.
         */
        if (!houseText.trim().equals("")) {
            String[] splitString = splitTokens(houseText.trim(), " ");
            // Each slot group fixes both the line distribution and the alignment: 0 is left, 1 is
            // centred and 2 is right. A slot outside 1..12, or more than nine names, leaves
            // namesPerLine empty.
            switch (houseNo) {
                // Slots 1, 4, 7 and 10 put the most names on the middle line, centred, so four
                // names give "130".
                case 1:
                case 4:
                case 7:
                case 10:
                {
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "010";
                            align = 1;
                            break;
                        case 2:
                            namesPerLine = "020";
                            align = 1;
                            break;
                        case 3:
                            namesPerLine = "030";
                            align = 1;
                            break;
                        case 4:
                            namesPerLine = "130";
                            align = 1;
                            break;
                        case 5:
                            namesPerLine = "131";
                            align = 1;
                            break;
                        case 6:
                            namesPerLine = "132";
                            align = 1;
                            break;
                        case 7:
                            namesPerLine = "142";
                            align = 1;
                            break;
                        case 8:
                            namesPerLine = "242";
                            align = 1;
                            break;
                        case 9:
                            namesPerLine = "243";
                            align = 1;
                            break;
                    }
                }
                break;
                case 2:
                case 12:
                {
                    // Slots 2 and 12 fill the top line first, up to four names there, centred.
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "100";
                            align = 1;
                            break;
                        case 2:
                            namesPerLine = "200";
                            align = 1;
                            break;
                        case 3:
                            namesPerLine = "300";
                            align = 1;
                            break;
                        case 4:
                            namesPerLine = "310";
                            align = 1;
                            break;
                        case 5:
                            namesPerLine = "320";
                            align = 1;
                            break;
                        case 6:
                            namesPerLine = "420";
                            align = 1;
                            break;
                        case 7:
                            namesPerLine = "430";
                            align = 1;
                            break;
                        case 8:
                            namesPerLine = "431";
                            align = 1;
                            break;
                        case 9:
                            namesPerLine = "432";
                            align = 1;
                            break;
                    }
                }
                break;
                case 3:
                case 5:
                {
                    // Slots 3 and 5 are left-aligned and start on the middle line, for example
                    // "120" for three names.
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "010";
                            align = 0;
                            break;
                        case 2:
                            namesPerLine = "020";
                            align = 0;
                            break;
                        case 3:
                            namesPerLine = "120";
                            align = 0;
                            break;
                        case 4:
                            namesPerLine = "121";
                            align = 0;
                            break;
                        case 5:
                            namesPerLine = "122";
                            align = 0;
                            break;
                        case 6:
                            namesPerLine = "222";
                            align = 0;
                            break;
                        case 7:
                            namesPerLine = "232";
                            align = 0;
                            break;
                        case 8:
                            namesPerLine = "332";
                            align = 0;
                            break;
                        case 9:
                            namesPerLine = "333";
                            align = 0;
                            break;
                    }
                }
                break;
                case 6:
                case 8:
                {
                    // Slots 6 and 8 fill the bottom line first, up to four names there, centred.
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "001";
                            align = 1;
                            break;
                        case 2:
                            namesPerLine = "002";
                            align = 1;
                            break;
                        case 3:
                            namesPerLine = "003";
                            align = 1;
                            break;
                        case 4:
                            namesPerLine = "013";
                            align = 1;
                            break;
                        case 5:
                            namesPerLine = "023";
                            align = 1;
                            break;
                        case 6:
                            namesPerLine = "123";
                            align = 1;
                            break;
                        case 7:
                            namesPerLine = "124";
                            align = 1;
                            break;
                        case 8:
                            namesPerLine = "134";
                            align = 1;
                            break;
                        case 9:
                            namesPerLine = "334";
                            align = 1;
                            break;
                    }
                }
                break;
                case 9:
                case 11:
                {
                    // Slots 9 and 11 are right-aligned against the chart's right edge and fill
                    // from the middle line downward.
                    switch (splitString.length) {
                        case 1:
                            namesPerLine = "010";
                            align = 2;
                            break;
                        case 2:
                            namesPerLine = "011";
                            align = 2;
                            break;
                        case 3:
                            namesPerLine = "111";
                            align = 2;
                            break;
                        case 4:
                            namesPerLine = "121";
                            align = 2;
                            break;
                        case 5:
                            namesPerLine = "122";
                            align = 2;
                            break;
                        case 6:
                            namesPerLine = "222";
                            align = 2;
                            break;
                        case 7:
                            namesPerLine = "232";
                            align = 2;
                            break;
                        case 8:
                            namesPerLine = "332";
                            align = 2;
                            break;
                        case 9:
                            namesPerLine = "333";
                            align = 2;
                            break;
                    }
                }
                break;
            }
            int houseSplitIndex = 0;
            for (int i = 0; i < 3; i++) {
                int planetFitDigit = namesPerLine.charAt(i) - 48;
                if (planetFitDigit > 0) {
                    int start = houseSplitIndex;
                    int end = start + planetFitDigit;
                    for (int p = start; p < end; p++) {
                        lines[i] = lines[i] + " " + splitString[houseSplitIndex];
                        houseSplitIndex++;
                    }
                }
            }
            // The anchor x by slot: the centre line for 1 and 7, one quarter across for 2, 4 and
            // 6, the left edge for 3 and 5, three quarters across for 8, 10 and 12, and the right
            // edge for 9 and 11. With baseX 10 and a 400 px chart these are 210, 110, 10, 310 and
            // 410.
            switch (houseNo) {
                case 1:
                case 7:
                    columnIndex = baseX + houseWidth * 2;
                    break;
                case 2:
                case 4:
                case 6:
                    columnIndex = baseX + houseWidth;
                    break;
                case 3:
                case 5:
                    columnIndex = baseX;
                    break;
                case 8:
                case 10:
                case 12:
                    columnIndex = baseX + houseWidth * 3;
                    break;

                case 9:
                case 11:
                    columnIndex = baseX + chartWidth;
                    break;
            }
            // The anchor y by slot: the top edge for 1 to 3, 11 and 12, one quarter down for 4 and
            // 10, halfway for 5, 7 and 9, and three quarters down for 6 and 8.
            switch (houseNo) {
                case 1:
                case 2:
                case 3:
                case 11:
                case 12:
                    rowIndex = baseY;
                    break;
                case 5:
                case 7:
                case 9:
                    rowIndex = baseY + houseHeight * 2;
                    break;
                case 4:
                case 10:
                    rowIndex = baseY + houseHeight;
                    break;
                case 6:
                case 8:
                    rowIndex = baseY + houseHeight * 3;
                    break;
            }
            if (houseNo == 2 || houseNo == 12 || houseNo == 6 || houseNo == 8) {
                textAreaHeight = houseHeight;
            } else {
                textAreaHeight = houseHeight * 2;
            }

            lineSpacing = (textAreaHeight) / (4);
            lineHeight = (int) lineSpacing;
            int x = 0;
            int y = 0;
            line1 = lines[0].trim();
            line2 = lines[1].trim();
            line3 = lines[2].trim();
            int w1, w2, w3;
            w1 = (int) textPaint.measureText(line1);
            // Each measured width is padded by 30% and truncated back to int by the compound
            // assignment. A 40 px line counts as 52, so centred text starts 26 px left of the
            // anchor and right-aligned text 52 px left.
            w1 += w1 * 0.3;
            w2 = (int) textPaint.measureText(line2);
            w2 += w2 * 0.3;
            w3 = (int) textPaint.measureText(line3);
            w3 += w3 * 0.3;
            // Draw line 1
            if (!line1.equals("")) {
                switch (align) {
                    case 2:
                        x = columnIndex - w1;
                        break; // right
                    case 0:
                        x = columnIndex + 3;
                        break; // left
                    case 1:
                        x = columnIndex - (w1 / 2);
                        break; // center
                    default:
                        x = 0;
                        break;
                }
                y = rowIndex + lineHeight * 1;
                canvas.drawText(line1, x, y, textPaint);
            }
            // Draw line 2
            if (!line2.equals("")) {
                switch (align) {
                    case 2:
                        x = columnIndex - w2;
                        break; // right
                    case 0:
                        x = columnIndex + 3;
                        break; // left
                    case 1:
                        x = columnIndex - (w2 / 2);
                        break; // center
                }
                y = rowIndex + lineHeight * 2;
                canvas.drawText(line2, x, y, textPaint);
            }
            // Draw line 3
            if (!line3.equals("")) {
                switch (align) {
                    case 2:
                        x = columnIndex - w3;
                        break; // right
                    case 0:
                        x = columnIndex + 3;
                        break; // left
                    case 1:
                        x = columnIndex - (w3 / 2);
                        break; // center
                }
                y = rowIndex + lineHeight * 3;
                canvas.drawText(line3, x, y, textPaint);
            }
        }
    }

    /**
     * Draws the arudam text at the given position.
     */
    private void drawArudamText(Canvas canvas, int x, int y) {
        // For these language codes the label is drawn one character at a time, x advancing by
        // each character's width.
        if (AstroCore.languageCode.equals("KAN") || AstroCore.languageCode.equals("TEL") || AstroCore.languageCode.equals("HIN") || AstroCore.languageCode.equals("BEN")) {
            // For these codes each UTF-16 char is drawn separately, and x then advances by that
            // char's measured width. For example, a three-char label starting at x 50 with char
            // widths 12, 10 and 14 puts the chars at 53, 65 and 75 after the shift by the length
            // 3.
            for (int i = 0; i < arudamText.length(); i++) {
                canvas.drawText(arudamText.substring(i, i + 1), x + (arudamText.length()), y, highlightPaint);
                x += (int) highlightPaint.measureText(arudamText.substring(i, i + 1));
            }


        } else {
            // Other codes draw the trimmed label in one call, but the shift still uses the
            // untrimmed length.
            canvas.drawText(arudamText.trim(), x + (arudamText.length()), y, highlightPaint);
        }
    }

    /**
     * The setter does not call invalidate, so the change appears at the next draw, and only style
     * 1 reads the flag.
     */
    public void setUseArudam(boolean useArudam) {
        this.useArudam = useArudam;
    }
    // drawText variables
    /**
     * Holds the line height
     */
    private int lineHeight;
    /**
     * Every helper computes lineSpacing with integer division before storing it, so it never has a
     * fraction, and lineHeight is its int copy.
     */
    private double lineSpacing;
    /**
     * Holds the width of each house in a chart
     */
    private int houseWidth;
    /**
     * Holds the height of each house in a chart
     */
    private int houseHeight;
    /**
     * Holds the center x of text for each view
     */
    private int textCenterX;
    /**
     * Scratch copies of the current house's three lines. Each helper overwrites them, so they hold
     * the lines of the last house drawn.
     */
    private String line1, line2, line3;
    /**
     * Holds the arudam  text
     */
    private String arudamText;

    /**
     * Chart size and cell size
     */
    private int chartWidth, chartHeight, cellWidth, cellHeight;
    /**
     * Font size, chart origin and grid line positions
     */
    private int fontSize, originX, originY, gridX1, gridX2, gridX3, gridY1, gridY2, gridY3, textAreaHeight;
    /**
     * These five fields, together with the six declared near the top, mirror AppState.planetHouse1
     * to planetHouse11 and are refreshed at the start of every onDraw.
     */
    private int houseOfPlanet11;
    private int houseOfPlanet6;
    private int houseOfPlanet9;
    private int houseOfPlanet10;
    private int houseOfPlanet5;
    /**
     * houseIndex serves as the counter of onDraw's house loops. In drawHouseText, the parameter of
     * the same name hides it.
     */
    private int houseIndex;

    /**
     * Splits line at every character found in tokens and drops empty pieces, so leading, trailing
     * or repeated separators produce no empty strings. For example, " a  b " with " " gives ["a",
     * "b"], and an empty or all-separator line gives a zero-length array.
     */
    private static String[] splitTokens(String line, String tokens) {
        StringBuffer piece = new StringBuffer();
        Vector pieces = new Vector();
        char[] chars = line.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            // tokens is treated as a set of single separator characters, not as one
            // multi-character delimiter.
            if (tokens.indexOf(chars[i]) != -1) { // the character is found
                if (piece.length() > 0) {
                    pieces.addElement(piece.toString());
                    piece.setLength(0);
                }
            } else {
                piece.append(chars[i]);
            }
        }

        // Flushes the last piece, which has no separator after it.
        if (piece.length() > 0) {
            pieces.addElement(piece.toString());
        }

        String result[] = new String[pieces.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = (String) (pieces.elementAt(i));
        }

        return result;
    }

    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        return super.performClick();
    }
}   // class Chart
