/*
 * Tells whether an analytics event name belongs to the saved-files group of events.
 */
package com.galnoto.astrologytools.clickastro;

final class SavedFilesActions {

    // Tells whether the given event name is one of the saved-files events.
    static boolean isSavedFilesEvent(String name) {
        // Exact, case-sensitive match against nine fixed names; a null name throws
        // NullPointerException.
        return name.equals("saved_files_subscribe_buy") || name.equals("saved_files_subscribe")
                || name.equals("saved_files_confirm_subscription") || name.equals("saved_files_subscribe_30_days")
                || name.equals("saved_files_cancel_subscription") || name.equals("saved_files_buy_full_version")
                || name.equals("saved_files_send_enquiry") || name.equals("saved_files_cancel_enquiry")
                || name.equals("saved_files_delete");
    }
}
