package com.galritor.utils.net;

public class NetFileImport {
}
