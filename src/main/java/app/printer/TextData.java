package app.printer;

import android.util.Log;

/**
 * base print content
 * <p>
 */
public class TextData {
    public String text;

    /**
     * print concentration 1~20
     */
    public int concentration;

    /**
     * 0: left, 1: center, 2: right
     */
    public int align;

    /**
     * 24~255
     * <p>
     * if 0 lineHeight command will not send
     */
    public int lineHeight;

    /**
     * print bold or not
     */
    public boolean bold;

    /**
     * print doubleHeight or not
     */
    public boolean doubleHeight;

    /**
     * print doubleWidth or not
     */
    public boolean doubleWidth;

    /**
     * print underline or not
     */
    public boolean underline;

    public TextData(String text, int concentration, int align, int lineHeight, boolean bold, boolean doubleHeight, boolean doubleWidth, boolean underline) {
        if (text == null || text.isEmpty()) {
            Log.e("TextData_Constructing", "the param \"text\" is null or empty!");
            return;
        }
        this.text = text;
        if (concentration <= 1) concentration = 1;
        else concentration = Math.min(concentration, 20);
        this.concentration = concentration;//print concentration (param Ranges: 1~20)
        if (align != 1 && align != 2) align = 0;
        this.align = align;
        if (lineHeight == 0) lineHeight = 0;//0 means no lineHeight command is sent
        else if (lineHeight >= 255) lineHeight = 255;
        else lineHeight = Math.max(lineHeight, 24);

        this.lineHeight = lineHeight;//(param Ranges: 24~255 or off)
        this.bold = bold;//print bold or not (false, print normal)
        this.doubleHeight = doubleHeight;//print doubleHeight or not (false, print normal)
        this.doubleWidth = doubleWidth;//print doubleWidth or not (false, print normal)
        this.underline = underline;//print underlined or not (false, print normal)
    }

}
