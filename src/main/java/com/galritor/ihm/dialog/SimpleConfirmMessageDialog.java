/*
 * Extends the message box with a question whose answer comes from one of four button sets. The
 * superclass constructor calls addButtons, which here builds every answer button once; each button
 * stores its answer and disposes the dialog. showConfirmDialog then refills the button panel with
 * the set for the requested option type, resets the answer to cancel, plays the sound if there is
 * one, and shows the dialog modally. Closing the window without pressing a button leaves the
 * answer at cancel.
 */
package com.galritor.ihm.dialog;

import com.galritor.sound.WaveSoundPlayer;

import java.awt.Component;

import javax.swing.JButton;

/**
 * A modal question with the buttons of an option type; showConfirmDialog blocks until a button
 * is pressed or the box is closed (cancel) and returns the answer.
 */
public class SimpleConfirmMessageDialog extends SimpleMessageDialog {

    private static final long serialVersionUID = 1L;

    public enum AnswerType { yes, no, cancel, yesForAll, noForAll }

    public enum OptionType { yesNo, yesNoCancel, okCancel, yesNoForAll }

    /**
     * These button fields are assigned by addButtons while the superclass constructor runs. Giving
     * them initializers would overwrite them once that constructor returns.
     */
    private JButton yesButton;
    private JButton noButton;
    private JButton cancelButton;
    private JButton yesForAllButton;
    private JButton noForAllButton;
    private JButton okButton;
    private AnswerType answer = AnswerType.cancel;
    private final WaveSoundPlayer soundPlayer;

    public SimpleConfirmMessageDialog(String title, String question, Component owner) {
        this(title, question, owner, null);
    }

    public SimpleConfirmMessageDialog(String title, String question, Component owner, WaveSoundPlayer soundPlayer) {
        super(title, question, owner);
        this.soundPlayer = soundPlayer;
    }

    @Override
    protected void addButtons() {
        yesButton = answerButton("Yes", AnswerType.yes);
        noButton = answerButton("No", AnswerType.no);
        cancelButton = answerButton("Cancel", AnswerType.cancel);
        yesForAllButton = answerButton("Yes for all", AnswerType.yesForAll);
        noForAllButton = answerButton("No for all", AnswerType.noForAll);
        // OK maps to yes, so the okCancel set answers either yes or cancel.
        okButton = answerButton("OK", AnswerType.yes);
    }

    private JButton answerButton(String text, AnswerType a) {
        JButton b = new JButton(text);
        b.addActionListener(e -> {
            answer = a;
            dispose();
        });
        return b;
    }

    public AnswerType showConfirmDialog(OptionType type) {
        // Clears the previous set, since the same button instances are reused at each call.
        buttonPanel.removeAll();
        switch (type) {
            case yesNo:
                buttonPanel.add(yesButton);
                buttonPanel.add(noButton);
                break;
            case yesNoCancel:
                buttonPanel.add(yesButton);
                buttonPanel.add(noButton);
                buttonPanel.add(cancelButton);
                break;
            case okCancel:
                buttonPanel.add(okButton);
                buttonPanel.add(cancelButton);
                break;
            // Any other type, here yesNoForAll, shows yes and no together with their for-all
            // variants.
            default:
                buttonPanel.add(yesButton);
                buttonPanel.add(yesForAllButton);
                buttonPanel.add(noButton);
                buttonPanel.add(noForAllButton);
        }
        // Reset before showing, so a window closed without a button reports cancel even after an
        // earlier answer.
        answer = AnswerType.cancel;
        if (soundPlayer != null) {
            soundPlayer.play();
        }
        setModal(true);
        // Blocks here until a button disposes the dialog or the window is closed; the stored
        // answer is then returned.
        setVisible(true);
        return answer;
    }

    public AnswerType getAnswer() { return answer; }

    public JButton getYesButton() { return yesButton; }

    public JButton getNoButton() { return noButton; }

    public JButton getCancelButton() { return cancelButton; }

    public JButton getYesForAllButton() { return yesForAllButton; }

    public JButton getNoForAllButton() { return noForAllButton; }
}
