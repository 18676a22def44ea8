/*
 * Paints a two-part backdrop on each repaint: the upper wall gets a vertical gradient from the top
 * colour to the bottom colour, and the lower floor strip either blends from the back colour to the
 * front colour or is solid front colour. Each setter stores its value and asks for a repaint.
 */
package com.galritor.graphics.components;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A "stage": a back wall painted with a top-to-bottom gradient and a floor of the given
 * altitude (percent of the height) in the front colour.
 */
public class GradientStagePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private int stageAltitude;
    private boolean gradientFloor;
    private Color topColor;
    private Color bottomColor;
    private Color backColor;
    private Color frontColor;

    public GradientStagePanel() {
        this(30, true, Color.GRAY, Color.LIGHT_GRAY, Color.LIGHT_GRAY, Color.DARK_GRAY);
    }

    public GradientStagePanel(int stageAltitude, boolean gradientFloor, Color topColor, Color bottomColor, Color backColor, Color frontColor) {
        this.stageAltitude = stageAltitude;
        this.gradientFloor = gradientFloor;
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.backColor = backColor;
        this.frontColor = frontColor;
    }

    public void setStageAltitude(Integer stageAltitude, boolean gradientFloor) {
        this.stageAltitude = stageAltitude;
        this.gradientFloor = gradientFloor;
        repaint();
    }

    public void setTopColor(Color c) { topColor = c; repaint(); }

    public void setBottomColor(Color c) { bottomColor = c; repaint(); }

    public void setBackColor(Color c) { backColor = c; repaint(); }

    public void setFrontColor(Color c) { frontColor = c; repaint(); }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy of the graphics so the paint changes stay local; the copy is disposed at
        // the end.
        Graphics2D g2 = (Graphics2D) g.create();
        // Multiplying before dividing keeps integer precision: with a height of 200 and altitude
        // 30, floor = 200 - 6000 / 100 = 140, so the wall covers rows 0 to 139 and the floor the
        // last 60 rows.
        int floor = getHeight() - getHeight() * stageAltitude / 100;
        g2.setPaint(new GradientPaint(0, 0, topColor, 0, floor, bottomColor));
        g2.fillRect(0, 0, getWidth(), floor);
        if (gradientFloor) {
            g2.setPaint(new GradientPaint(0, floor, backColor, 0, getHeight(), frontColor));
        } else {
            g2.setColor(frontColor);
        }
        g2.fillRect(0, floor, getWidth(), getHeight() - floor);
        g2.dispose();
    }
}
