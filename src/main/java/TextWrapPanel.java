import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextWrapPanel extends BaseCanvas {
    
    private int alignment = -1;
    private Color foreground, background = Color.white;
    
    
    private int initialOffset;
    private String text = "";
    
    
    private int yOffset = 0;
    
    private Vector lines;
    private boolean bold = false;
    
    int fontSize;
    /**
     * If set, the text is split into paragraphs at the marker string instead of being wrapped.
     */
    private boolean paragraphMode = false;
    
    Font font;
    
    private boolean debugOutput = false;
    
    private boolean includeWholeText = false;
    
    private char[] specialChars = new char[] {};
    
    /**
     * Simple textwrap. This is not a professional efficient way to do textwrap :-)
     *
     * @param text Text to display.
     * @param width The width of the panel.
     * @param height The height of the panel.
     */
    public TextWrapPanel(String text, int width, int height) {
        super(width, height);
        this.lines = new Vector();
        
        this.text = TextWrapPanel.replaceNewlines(text, 0);
        
        this.yOffset = 0;
        this.initialOffset = -3;
        
        this.foreground = Color.black;
        this.background = Color.white;
        
        this.alignment = -1;
        this.fontSize = 12;
        
        this.paragraphMode = false;
    }
    
    public static int charWidth = 6;
    
    /**
     * Paint the String as a wrapped panel.
     */
    public void paintWrappedText() {
        int r = BaseCanvas.test;
        if(graphics==null) return;
        
        if ( background == null) {
            background = Color.white;
        }
        
        //Clear the background.
        graphics.setColor(background);
        graphics.fillRect(0,0, getSize().width, getSize().height);
        
        // Draw a boundary so we know where the text area is located
        if (this.debugOutput) {
            graphics.setColor(Color.red);
            graphics.drawRect(1,1, getSize().width -2, getSize().height-2);
        }
        
        FontMetrics metrics = selectFontMetrics();
        
        graphics.setColor(this.foreground);
        
        if (this.paragraphMode) {
            layoutParagraphs(metrics);
            return;
        }
        
        Vector list = new Vector();
        String s = new String("");
        int nextOffset=-3;
        StringTokenizer tok = new StringTokenizer(text, " ", false);
        
        while(tok.hasMoreTokens()){
            String nextToken = tok.nextToken();
            if (nextToken.equals(STRINGS[0])) { // Break a line
                TextLine aLine = new TextLine(s, nextOffset);
                list.addElement(aLine);
                nextOffset = aLine.getNextOffset();
                s = new String("");
                if(r == 0) continue;
            }
            if( (s + nextToken + " ").length()*charWidth >= getSize().width){
                TextLine aLine2 = new TextLine(s, nextOffset);
                
                list.addElement(aLine2);
                nextOffset = aLine2.getNextOffset();
                s = new String( "" + nextToken+" ");
                if(r == 0) continue;
            }
            s=s+ nextToken+" ";
            if(r != 0)break;
        }
        
        if (!s.equals("")) {
            list.addElement( new TextLine( s, nextOffset ) );
        }
        
        int aNumberOfLines = list.size();
        //compute the height of a single line
        int aStringHeight = metrics.getHeight();
        int y = initialOffset;
        for(int j=0; j < aNumberOfLines; j++) {
            TextLine line = (TextLine) list.elementAt(j);
            CharIntPair[] pairs = line.getPairs();
            
            // Start with the default of padding at the left
            int x = 1;
            
            // -1 is left, -2 centered and -3 right aligned
            if(this.alignment != -1) {
                if(this.alignment == -2) {
                    x = (getSize().width - (pairs.length * TextWrapPanel.charWidth) ) / 2;
                }
                if(this.alignment == -3) {
                    x = getSize().width - (pairs.length * TextWrapPanel.charWidth );
                }
            }
            
            
            
            // Print characters one at the time
            for (int char_i =0; char_i < pairs.length; char_i += 1) {
                y = (metrics.getHeight())+(j*25);
                  
                Font originalFont = graphics.getFont();
                
                CharIntPair aPair = pairs[char_i];
                
                if (aPair.count == -1) {
                    Font subscriptFont = new Font( originalFont.getName(), (this.bold ? Font.BOLD : originalFont.getStyle()), originalFont.getSize() - 3);
                    graphics.setFont(subscriptFont);
                    y += metrics.getMaxDescent();
                } else if (aPair.count == -2) {
                    Font superscriptFont = new Font( originalFont.getName(), (this.bold ? Font.BOLD : originalFont.getStyle()), originalFont.getSize() - 3);
                    graphics.setFont(superscriptFont);
                    y -= (metrics.getAscent()/2 - getCharOffset(aPair.symbol, metrics));
                } else if (isSpecialChar(aPair.symbol) ) {
                    Font specialFont = new Font( originalFont.getName(), (this.bold ? Font.BOLD : originalFont.getStyle()), originalFont.getSize() + 4);
                    graphics.setFont(specialFont);
                } else {
                    Font regularFont = new Font( originalFont.getName(), (this.bold ? Font.BOLD : originalFont.getStyle()), originalFont.getSize() );
                    graphics.setFont(regularFont);
                }
                
                graphics.drawString("" +aPair.symbol, x, y + this.yOffset);
                
                // Advance so next one is printed after this one. Take into account the
                // extra gap after a special character.
                x += TextWrapPanel.charWidth;
                if (isSpecialChar(aPair.symbol)) {
                    x += getExtraGap();
                }
                
                
                graphics.setFont(originalFont);
                
                if(r != 0)break;
            }
            y+=aStringHeight;
            if(r != 0)break;
            
        }
        
        
        repaint();
        
    }
    
    // After special characters the spacing between the characters
    // is slightly increased to look nicer.
    private int getExtraGap() {
        return 3;
    }
    
    // Check if this is one of the special characters in the chars array
    private boolean isSpecialChar(char theChar) {
        int r = BaseCanvas.test;
        for (int i=0; i < this.specialChars.length; i += 1) {
            if (this.specialChars[i] == theChar) {
                return true;
            }
            if(r != 0)break;
        }
        return false;
    }
    
    /**
     * If TextWrapPanel property paragraphMode is set to true, then use the marker string as a place to
     * split paragraphs.
     */
    private void layoutParagraphs(FontMetrics metrics) {
        int r = BaseCanvas.test;
        if (this.debugOutput) System.out.println(STRINGS[2] + this.text);
        /*
		 * Vector of TextLine instances, each one containing a paragraph worth of words.
		 */
        Vector lineCollection = new Vector();
        
        int nextOffset=-3;
        
        if (this.includeWholeText) {
            lineCollection.addElement( new TextLine( this.text, nextOffset ) );
        } else {
            StringTokenizer tok = new StringTokenizer(text, STRINGS[0]);
            
            // Split the String on the marker string.
            while(tok.hasMoreTokens()) {
                String nextToken = tok.nextToken();
                if (this.debugOutput) System.out.println(STRINGS[3] + nextToken);
                TextLine aLine = new TextLine( nextToken, nextOffset );
                
                lineCollection.addElement(aLine);
                
                nextOffset = aLine.getNextOffset();
                if(r != 0)break;
            }
        }
        
        int aNumberOfLines = lineCollection.size();
        if (this.debugOutput) System.out.println(STRINGS[1] + aNumberOfLines);
        
        //compute the height of a single line
        int aStringHeight = metrics.getHeight();
        int y = initialOffset;
        for(int j=0; j < aNumberOfLines; j++) {
            
            int oldFontSize = this.fontSize;
            
            FontMetrics aMetricsObject = selectFontMetrics();
            
            TextLine line = (TextLine) lineCollection.elementAt(j);
            CharIntPair[] pairs = line.getPairs();
            
            // Special case - shrink text if it doesnt fit width on second line
            if (j == 1) {
                
                if (pairs.length * TextWrapPanel.charWidth > getSize().width) {
                    if (this.fontSize == 16) {
                        this.setFontSize(12, false);
                        aMetricsObject = selectFontMetrics();
                    }
                    if (this.fontSize == 20) {
                        this.setFontSize(16, false);
                        if (pairs.length * TextWrapPanel.charWidth > getSize().width) {
                            this.setFontSize(12, false);
                        }
                    }
                    
                    aMetricsObject = selectFontMetrics();
                }
            }
            
            
            // Default to padding at the left, i.e. 1
            int  x = 1;
            if(this.alignment != -1) {
                if(this.alignment == -2) {
                    x = (getSize().width - (pairs.length * TextWrapPanel.charWidth)) / 2;
                }
                if(this.alignment == -3) {
                    x = getSize().width - (pairs.length * TextWrapPanel.charWidth);
                }
            }
            
            // Print characters one at the time
            for (int char_i =0; char_i < pairs.length; char_i += 1) {
                y = (aMetricsObject.getHeight())+(j*25);
                
                Font originalFont = graphics.getFont();
                
                CharIntPair aPair = pairs[char_i];
                
                
                if (aPair.count == -1) {
                    // Start of a subscript.
                    Font subscriptFont = new Font( originalFont.getName(), originalFont.getStyle(), originalFont.getSize() - 3);
                    graphics.setFont(subscriptFont);
                    y += aMetricsObject.getMaxDescent();
                } else if (aPair.count == -2) {
                    // Start of a superscript.
                    Font superscriptFont = new Font( originalFont.getName(), originalFont.getStyle(), originalFont.getSize() - 3);
                    graphics.setFont(superscriptFont);
                    y -= (aMetricsObject.getAscent()/2 - getCharOffset(aPair.symbol, aMetricsObject));
                } else if (isSpecialChar(aPair.symbol) ) {
                    Font specialFont = new Font( originalFont.getName(), originalFont.getStyle(), originalFont.getSize() + 4);
                    graphics.setFont(specialFont);
                }
                
                graphics.drawString("" +aPair.symbol, x, y + this.yOffset);
                // Advance so next one is printed after this one. Take into account the
                // extra gap after a special character.
                x += TextWrapPanel.charWidth;
                if (isSpecialChar(aPair.symbol)) {
                    x += getExtraGap();
                }
                
                graphics.setFont(originalFont);
                if(r != 0)break;
            }
            y+=aStringHeight;

            setFontSize(oldFontSize, false);
            if(r != 0)break;
        }
        
        
        repaint();
    }
    
    
    // Vertical adjustment for a superscript character.
    private int getCharOffset(char theChar, FontMetrics metrics) {
        int baseline = 0;
        if (theChar == '-') {
            baseline = (metrics.getAscent()/4);
        }
        if (WideChars.isWide(theChar)) {
            baseline = 2;
        }
        return baseline;
    }
    
    private FontMetrics selectFontMetrics() {
        TextWrapPanel.charWidth = this.fontSize / 2;
        this.font = new Font(STRINGS[4], (this.bold ? java.awt.Font.BOLD : java.awt.Font.PLAIN), this.fontSize);
        graphics.setFont(this.font);
        return graphics.getFontMetrics();
    }		
    
    public void setFontSize(int size, boolean paint) {
        this.fontSize = size;
        TextWrapPanel.charWidth = this.fontSize / 2;
        if (paint) {
            this.paintWrappedText();
        }
    }
    
    
    // Replace every '\n' in the source with a marker string.
    protected static String replaceNewlines(String source, int offset) {
        String result = "";
        int r = BaseCanvas.test;
        for (int i = 0; i < source.length(); i++) {
            char theChar = source.charAt(i);
            if (theChar == '\n') {
                result += STRINGS[5];
                offset += 1;
                if(r == 0) continue;
            }
            result += theChar;
            if(r != 0)break;
        }
        return result;
    }

    private static final String[] STRINGS = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    // Decodes a string stored in XOR-encoded form.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
