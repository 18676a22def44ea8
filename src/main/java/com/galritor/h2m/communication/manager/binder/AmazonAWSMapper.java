/*
 * Turns an Amazon binding name into a support type by testing lowercased substrings in a fixed
 * order, where the first match wins; a null binding is read as empty and so gives OTHER.
 */
package com.galritor.h2m.communication.manager.binder;

import com.galritor.h2m.constant.SupportType;

/**
 * Maps the binding names of Amazon's answers to support types; an unknown binding is OTHER.
 */
public class AmazonAWSMapper {

    public SupportType getSupportTypeByName(String binding) {
        String b = binding == null ? "" : binding.toLowerCase();
        if (b.contains("blu-ray") || b.contains("blu ray")) {
            return SupportType.BLU_RAY;
        }
        // Tested before plain DVD because "hd dvd" contains "dvd" and would otherwise map to DVD.
        if (b.contains("hd-dvd") || b.contains("hd dvd")) {
            return SupportType.HD_DVD;
        }
        if (b.contains("dvd")) {
            return SupportType.DVD;
        }
        if (b.contains("vhs")) {
            return SupportType.VHS;
        }
        // Only an exact "cd" counts here, so "CD-ROM" falls through to OTHER.
        if (b.contains("audio cd") || b.equals("cd")) {
            return SupportType.CD_AUDIO;
        }
        if (b.contains("book") || b.contains("paperback") || b.contains("hardcover") || b.contains("broché") || b.contains("relié")) {
            return SupportType.BOOK;
        }
        return SupportType.OTHER;
    }
}
