/*
 * Keeps a touch edge width and derives inner edge limits from a screen size that all instances
 * share through static fields.
 */
package android.view;

class RegionInfo {
    private int edgeSize; 
    private int validX;  
    private int validY;  
    private static int lcd_x;  
    private static int lcd_y;  

    private static int lcdRatio;
    private static boolean isPortrait;

    RegionInfo(int edgeSize) {
        setEdgeSize(edgeSize);
    }

    /**
     * validX and validY are computed from the screen size at call time, so setLCDSize must run
     * first, and a later size change reaches an instance only when this runs again. Example:
     * screen 1080x1920 with edge 40 gives validX 1040 and validY 1880.
     */
    void setEdgeSize(int size) {
        edgeSize = size;
        validX = lcd_x - edgeSize;
        validY = lcd_y - edgeSize;
    }

    static void setLCDSize(int x, int y) {
        lcd_x = x;
        lcd_y = y;
        // Integer division, so 1080/1920 gives 0 and 1920/1080 gives 1; a y of 0 throws
        // ArithmeticException.
        lcdRatio = lcd_x / lcd_y;
    }

    static int getLCDRatio() {
        return lcdRatio;
    }

    static void setOrientation(boolean portrait) {
        isPortrait = portrait;
    }

    int getLeftEdgeRegion() {
        return edgeSize;
    }

    /**
     * Portrait uses the width-based limit, and any other orientation uses the height-based one.
     */
    int getRightEdgeRegion() {
        if (isPortrait) {
            return validX;
        }
        return validY;
    }
    
    @Override
    public String toString() {
        return "LCD[" + lcd_x + ":" + lcd_y + "] Edge[" + getLeftEdgeRegion() + ":" + getRightEdgeRegion() + "]";
    }
}
