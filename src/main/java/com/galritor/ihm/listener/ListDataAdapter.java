package com.galritor.ihm.listener;

public class ListDataAdapter {
}
