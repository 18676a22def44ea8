package com.galritor.h2m.gui.view.model;

public class BorrowingTableModel {
}
