/*
 * Splits a message into at most four lines that each fit maxWidth, and draws each line with a
 * StrokeLabel in the given panel. layoutText picks break points from a character budget per line,
 * builds the labels and measures them. When a line is too wide, it shrinks that line's budget and
 * reruns the whole split. Each line passes its end to the next through startIndex. The setters
 * apply to all four labels, and setY stacks them downward from the given top.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Lays text out over exactly four labels. A '|' forces a line break, other lines wrap at spaces,
 * and unused lines become " ". Text must be non-empty, since the first character is read before
 * any length check.
 */
public class MultiStrokeLabel {

	private StrokeLabel[] labels = new StrokeLabel[4];
	private String[] texts = new String[4];
	/**
	 * Character budget for each line, counted from that line's start index; no line ever ends
	 * beyond start plus budget.
	 */
	private int[] splitIndices = new int[4];
	private int width;

	public MultiStrokeLabel(String text, TextureAtlas font, Group panel, int maxWidth) {       
		width = maxWidth;
        layoutText(text, font, panel);
    }

    private void layoutText(String text, TextureAtlas font, Group panel) {
	    int textLength = text.length();
	
	    for (int i = 0; i < 4; i++) {
	        // Each line starts with a budget of 111 characters past its start index. A line that
	        // renders too wide gets a smaller budget on the next pass.
	        splitIndices[i] = 111;
	    }
	
	    // Repeat the split until every line fits the width
	    boolean done = false;
	    while (!done) {
	        int startIndex = 0;
	        // Becomes true once a line has taken the rest of the text, and every later line is
	        // then set to " ".
	        boolean advance = false;
	
	        for (int i = 0; i < 4; i++) {
	            // Skips a leading '|' so the forced break is not drawn at the start of the next
	            // line.
	            if (text.charAt(startIndex) == '|') {
	                startIndex++;
	            }
	
	            if (!advance) {
	                int splitIndex = startIndex + splitIndices[i];
	                int endIndex;
	
	                if (splitIndex > textLength - 1 || splitIndex == textLength - 1) {
	                    // Use full remaining string
	                    String remaining = "";
	                    for (int j = 0; j < textLength - startIndex; j++) {
	                        remaining += text.charAt(startIndex + j);
	                    }
	
	                    if (remaining.contains("|")) {
	                        // Ends the line just before the next '|', even if the budget would
	                        // allow more.
	                        for (endIndex = startIndex; text.charAt(endIndex) != '|'; endIndex++);
	                        endIndex--;
	                        advance = false;
	                    } else {
	                        endIndex = textLength - 1;
	                        advance = true;
	                    }
	                } else {
	                    // The budget ends inside the text, so the line is cut back to just before
	                    // a '|' or to the last space at or before the split index.
	                    endIndex = splitIndex;
	
	                    String part = "";
	                    for (int j = 0; j < endIndex + 1 - startIndex; j++) {
	                        part += text.charAt(startIndex + j);
	                    }
	
	                    if (part.contains("|")) {
	                        for (endIndex = startIndex; text.charAt(endIndex) != '|'; endIndex++);
	                        endIndex--;
	                    } else {
	                        // Find last space
	                        while (endIndex > startIndex && text.charAt(endIndex) != ' ') {
	                            endIndex--;
	                        }
	
	                        // Drops the space itself so the line ends on the last whole word.
	                        if (endIndex != 0 && text.charAt(endIndex) == ' ') {
	                            endIndex--;
	                        }
	                    }
	                }
	
	                String line = "";
	                for (int k = 0; k < endIndex + 1 - startIndex; k++) {
	                    line += text.charAt(startIndex + k);
	                }
	
	                // Empty lines become one space, which getHeight ignores because it counts
	                // only texts longer than one character.
	                if (line.length() == 0) {
	                    line = " ";
	                }
	
	                texts[i] = "";
	                texts[i] = line;
	
	                if (endIndex < textLength - 1) {
	                    // Skips a single space after the break so the next line does not start
	                    // with it.
	                    startIndex = (text.charAt(endIndex + 1) == ' ') ? endIndex + 2 : endIndex + 1;
	                } else {
	                    // This branch is reached only after the remaining text was taken whole,
	                    // when advance is already true, so no later line reads text from this
	                    // index.
	                    startIndex = endIndex;
	                }
	            } else {
	                texts[i] = " ";
	            }
	        }
	
	        done = true;
	
	        for (int i = 0; i < 4; i++) {
	            // The first pass creates the four labels, and later passes reuse them through
	            // setText.
	            if (labels[i] == null) {
	                labels[i] = new StrokeLabel(texts[i], font, panel);
	            } else {
	                labels[i].setText(texts[i], font, panel);
	            }
	
	            // Labels always end up hidden, so the caller must call setVisible.
	            labels[i].setVisible(false);
	
	            // Cuts this line's budget to the index of its last space and runs another full
	            // pass. Every label is rebuilt on each pass.
	            if (done && labels[i].getWidth() > width) {
	                int lineEnd = texts[i].length() - 1;
	                while (lineEnd != 0 && texts[i].charAt(lineEnd) != ' ') {
	                    lineEnd--;
	                }
	                // The new budget points at that space, so the next pass ends the line on the
	                // word before it; a line with no space gets a budget of 0.
	                splitIndices[i] = lineEnd;
	                done = false;
	            }
	        }
	    }
	}

    /**
     * Adds only the heights of lines longer than one character, so the " " fillers and
     * one-character lines count for nothing.
     */
    public int getHeight() {
        int totalHeight = 0;
        for (int i = 0; i < 4; i++) {
            if (texts[i] != null && texts[i].length() > 1) {
                totalHeight += labels[i].getHeight();
            }
        }
        return totalHeight;
    }

    /**
     * Width of the widest of the four labels, which callers use to centre the block.
     */
    public int getWidth() {
        int maxWidth = 0;
        for (int i = 0; i < 4; i++) {
            if (labels[i] != null && maxWidth < labels[i].getWidth()) {
                maxWidth = (int) labels[i].getWidth();
            }
        }
        return maxWidth;
    }

    public void setColor(float r, float g, float b, float a) {
        for (int i = 0; i < 4; i++) {
            labels[i].setColor(r, g, b, a);
        }
    }

    public void setStrokeColor(float r, float g, float b, float a) {
        for (int i = 0; i < 4; i++) {
            labels[i].setStrokeColor(r, g, b, a);
        }
    }

    public void setVisible(boolean show) {
        for (int i = 0; i < 4; i++) {
            labels[i].setVisible(show);
        }
    }

    public void setX(float x) {
        for (int i = 0; i < 4; i++) {
            labels[i].setX(x);
        }
    }

    /**
     * With every label 40 high, the lines sit at y, y-44, y-88 and y-132; offset is an int, so any
     * fraction is dropped after each step.
     */
    public void setY(float y) {
        int offset = 0;
        for (int i = 0; i < 4; i++) {
            labels[i].setY(y - offset);
            // Lines stack downward with a gap of 10% of each label's height.
            offset += labels[i].getHeight() * 1.1;
        }
    }

    public void setZIndex(int index) {
        for (int i = 0; i < 4; i++) {
            labels[i].setZIndex(index);
        }
    }
}
