package com.galritor.ihm;

public class MNamedComboBox {
}
