package com.galritor.ihm;

public class MComboBox {
}
