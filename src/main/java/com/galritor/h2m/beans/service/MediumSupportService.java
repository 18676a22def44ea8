/*
 * Static helpers that sort supports by name and list a support's media sorted by title. Both use
 * the same exchange sort over an array copy and return a fixed-size list.
 */
package com.galritor.h2m.beans.service;

import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediumSupportService {

    /**
     * Name comparison is case-sensitive, and the list passed in keeps its order.
     */
    public static List<MediumSupport> getSupportsSortedByName(List<MediumSupport> vms) {
        MediumSupport[] sArray = vms.toArray(new MediumSupport[0]);
        for (int i = 0; i < sArray.length; i++) {
            for (int j = i; j < sArray.length; j++) {
                if (sArray[i].getName().compareTo(sArray[j].getName()) > 0) {
                    MediumSupport tmp = sArray[i];
                    sArray[i] = sArray[j];
                    sArray[j] = tmp;
                }
            }
        }
        return Arrays.asList(sArray);
    }

    /**
     * Copies the media by index from 0 to getMediaCount() - 1, then hands the title sort to
     * MediaService.
     */
    public static List<Medium> getMediaSortedByTitleFromSupport(MediumSupport s) {
        List<Medium> vm = new ArrayList<>();
        for (int i = 0; i < s.getMediaCount(); i++) {
            vm.add(s.getMedium(i));
        }
        return MediaService.getMediaSortedByTitle(vm);
    }

}
