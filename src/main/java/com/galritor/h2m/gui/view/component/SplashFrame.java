/*
 * Shows an undecorated 450 by 300 startup window that paints a screen capture, a background image
 * and four text lines through a double-buffered strategy rather than through normal Swing
 * painting. A background thread repaints every 50 ms while the window is visible, so setLine and
 * addInLastLine change only the text array and the next cycle displays it. addLine fills the lines
 * top-down and then scrolls, and setProgressValue turns a percentage into a bar of '|' characters
 * on the fourth line. Stopping goes through a flag plus a wait of 200 ms before the thread is
 * interrupted, which both setVisible(false) and dispose trigger.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.debug.Log;
import com.galritor.graphics.ImageFile;
import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.constant.IconConstant;

import java.awt.AWTException;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SplashFrame extends JFrame {

    private ImageFile imageFile;
    /**
     * Four slots indexed by Line; an empty string marks a slot as free for addLine and
     * addInLastLine.
     */
    private String[] lines;
    private int progressValue;
    private BufferStrategy bf;
    private Robot robot;
    private final Thread autoRedraw;
    /**
     * Captured from the screen at the first draw and reused afterwards, so the area behind the
     * window is never captured again.
     */
    private BufferedImage bg;
    /**
     * Loop condition of the redraw thread; the overridden start clears it and the overridden
     * interrupt sets it.
     */
    boolean doInterruptRedrawThead;
    private static final int REDRAW_REFRESH_PERIOD = 50; //ms
    private static final int WAITING_PERIOD_BEFORE_INTERRUPT = 200; //ms

    /**
     * Each constant maps to one slot of lines, from 0 for L1 to 3 for L4.
     */
    public static enum Line {

        L1(0), L2(1), L3(2), L4(3);
        private int index;

        private Line(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Creates new form SplashFrame
     */
    public SplashFrame() {
        initComponents();

        setLayout(null);
        ((JPanel) getContentPane()).setOpaque(false); //make the JPanel transparent
        getRootPane().setOpaque(false);   //make the root pane transparent

        // Centring uses the size the layout step packed (478 by 324) before the resize to 450 by
        // 300 on the next line.
        setLocationRelativeTo(null);
        setSize(450, 300);

        imageFile = new ImageFile(AppConstants.SPLASH_BACK_IMAGE);

        setIconImage(new ImageIcon(IconConstant.H2M_LOGO.get24()).getImage());

        setTitle(AppConstants.APPLICATION_COMPLETE_NAME);

        // All four lines start empty, so the first addLine lands in L1.
        this.lines = new String[]{"", "", "", ""};

        this.robot = null;

        // If the Robot can't be created it stays null, and draw then skips the screen-capture
        // background.
        try {
            robot = new Robot(getGraphicsConfiguration().getDevice());
        } catch (AWTException ex) {
            Log.error(ex.getLocalizedMessage(), ex);
        }

        //Double buffering creation
        createBufferStrategy(2);
        bf = this.getBufferStrategy();

        this.autoRedraw = new Thread(new Runnable() {

            @Override
            public void run() {
                // The counter runs 1 to 9 with false, then 10 and 11 with true, then resets to 0,
                // so draw receives true twice in every 11 cycles.
                int i = 0;
                while (!doInterruptRedrawThead) {
                    draw(++i >= 10);
                    if (i > 10) {
                        i = 0;
                    }
                    try {
                        // At 50 ms per cycle the frame redraws about 20 times per second until the
                        // flag is set.
                        Thread.sleep(REDRAW_REFRESH_PERIOD);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }) {

            @Override
            public synchronized void start() {
                // A Thread can be started only once, so the frame must be shown at most once; a
                // second setVisible(true) would make start fail.
                doInterruptRedrawThead = false; // reset the interrupt for this new thread
                super.start();
            }

            @Override
            public void interrupt() {
                doInterruptRedrawThead = true; // interrupt the thread
                try {
                    // The wait runs on the caller's thread, for example the event thread, blocking
                    // it for 200 ms.
                    Thread.sleep(WAITING_PERIOD_BEFORE_INTERRUPT); // let the running refresh cycle end
                } catch (InterruptedException ex) {
                }

                super.interrupt();
            }
        };
    }

    /**
     * Does not redraw; the text appears on the redraw thread's next cycle.
     */
    public void setLine(Line l, String text) {
        this.lines[l.getIndex()] = text;
    }

    private String l(Line l) {
        return this.lines[l.getIndex()];
    }

    /**
     * Writes below the lowest non-empty line; with L4 already filled, every line moves up one, L1
     * is dropped and the text goes into L4. Example: with only L1 filled, the text goes to L2. The
     * checks run from L4 upward, so gaps above a filled line are skipped, and the frame is redrawn
     * at once.
     */
    public void addLine(String line) {
        Log.info(line);
        if (!this.l(Line.L4).isEmpty()) {
            this.setLine(Line.L1, l(Line.L2));
            this.setLine(Line.L2, l(Line.L3));
            this.setLine(Line.L3, l(Line.L4));
            this.setLine(Line.L4, line);
        } else if (!this.l(Line.L3).isEmpty()) {
            this.setLine(Line.L4, line);
        } else if (!this.l(Line.L2).isEmpty()) {
            this.setLine(Line.L3, line);
        } else if (!this.l(Line.L1).isEmpty()) {
            this.setLine(Line.L2, line);
        } else {
            this.setLine(Line.L1, line);
        }

        draw(true);
    }

    public void addInLine(Line line, String textToAdd) {
        setLine(line, l(line) + textToAdd);
    }

    /**
     * Appends to the lowest non-empty line, or to L1 if all are empty, and leaves the redraw to
     * the thread.
     */
    public void addInLastLine(String textToAdd) {
        Log.debug(textToAdd);
        if (!this.l(Line.L4).isEmpty()) {
            this.addInLine(Line.L4, textToAdd);
        } else if (!this.l(Line.L3).isEmpty()) {
            this.addInLine(Line.L3, textToAdd);
        } else if (!this.l(Line.L2).isEmpty()) {
            this.addInLine(Line.L2, textToAdd);
        } else {
            this.addInLine(Line.L1, textToAdd);
        }
    }

    /**
     * Paints into the back buffer and then flips it: the screen capture if available, the 450 by
     * 300 image, then the four lines at x 205 on baselines 237, 250, 263 and 276, each 13 pixels
     * apart.
     */
    private synchronized void draw(boolean refreshBG) {

        Graphics2D g2d = (Graphics2D) (bf.getDrawGraphics());
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        if (robot != null) {
            if (bg == null) {
                bg = robot.createScreenCapture(getBounds());
            }

            g2d.drawImage(bg, 0, 0, 450, 300, null);
        }
        g2d.drawImage(imageFile.getImage(), 0, 0, 450, 300, null);

        g2d.setFont(new Font("Tahoma", 0, 11));

        g2d.setColor(GalriTorColors.WHITE);

        g2d.drawString(this.lines[Line.L1.getIndex()], 205, 237);
        g2d.drawString(this.lines[Line.L2.getIndex()], 205, 250);
        g2d.drawString(this.lines[Line.L3.getIndex()], 205, 263);
        g2d.drawString(this.lines[Line.L4.getIndex()], 205, 276);
        g2d.dispose();

        this.bf.show();
    }

    @Override
    public void paint(Graphics g) {
        // Routes all repaint requests to the buffer strategy; the given Graphics is not used.
        draw(true);
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);

        if (b) {
            this.autoRedraw.start();
        } else {
            this.autoRedraw.interrupt();
        }
    }

    /**
     * Clamps to 0 to 100 and replaces L4 with the bar.
     */
    public void setProgressValue(int cp) {
        if (cp < 0) {
            cp = 0;
        } else if (cp > 100) {
            cp = 100;
        }
        this.progressValue = cp;
        this.setLine(Line.L4, getProgressBarString(cp));
    }

    public int getProgressValue() {
        return progressValue;
    }

    private String getProgressBarString(int value) {

        // Integer math scales 0 to 100 onto 0 to 50, and the loop adds one more bar: 50 gives 25
        // and then 26 bars, 0 gives 1 bar and 100 gives 51.
        value = value * 50 / 100;
        String stringBar = "";

        for (int i = 0; i < value + 1; i++) {
            stringBar += "|";
        }

        return stringBar;

    }

    @Override
    public void dispose() {
        // interrupt already waits 200 ms, so with the sleep below the disposal is delayed about
        // 400 ms in total.
        autoRedraw.interrupt(); // stop the refresh thread before disposing
        try {
            Thread.sleep(WAITING_PERIOD_BEFORE_INTERRUPT); // sleep until the refresh thread can terminate normally on its own
        } catch (Exception ex) {
        }

        super.dispose();
    }

    /**
     * This method is called from within the constructor to initialize
     * the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // A frame without decorations and with a fixed size, so it cannot be moved or resized by
        // the user.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        setResizable(false);
        setUndecorated(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // These gap sizes determine the packed size of 478 by 324, which the constructor then
        // overrides with 450 by 300.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 478, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 324, Short.MAX_VALUE));
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs the demo entirely on the event thread: three preset lines, ten added lines that scroll,
     * a growing fourth line, and progress from 0 to 100, while the redraw thread keeps painting
     * between the sleeps.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                SplashFrame sf = new SplashFrame();
                sf.setLine(Line.L1, "Démarrage de l'application...");
                sf.setLine(Line.L2, "Chargement du Profil...");
                sf.setLine(Line.L3, "Chargement de la base de données...");

                sf.setVisible(true);

                try {
                    Thread.sleep(3000);
                } catch (Exception ex) {
                }

                for (int i = 0; i < 10; i++) {
                    sf.addLine("Line ajoutée n°" + i);
                    try {
                        Thread.sleep(100);
                    } catch (Exception ex) {
                    }
                }

                String test = "W";
                for (int i = 1; i < 35; i++) {
                    sf.setLine(Line.L3, "Nb Characters : " + i);
                    sf.setLine(Line.L4, test += "v");
                    try {
                        Thread.sleep(15);
                    } catch (Exception ex) {
                    }
                }

                for (int i = 0; i < 101; i++) {
                    sf.setLine(Line.L3, "Progress : " + i);
                    sf.setProgressValue(i);
                    try {
                        Thread.sleep(15);
                    } catch (Exception ex) {
                    }
                }

                try {
                    Thread.sleep(3000);
                } catch (Exception ex) {
                }

                // Ends the process directly, so dispose and the flag-based stop of the redraw
                // thread never run.
                System.exit(0);
            }
        });


    }
}
