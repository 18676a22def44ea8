package com.galritor.ihm.dialog;

public class SimpleConfirmMessageDialog {
    public enum AnswerType { yes, no, cancel }
    public enum OptionType { yesNo, yesNoCancel }
}
