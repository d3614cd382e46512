package com.galnoto.astrologytools.clickastro;

/**
 * Known saved-files event names.
 */
final class SavedFilesActions {

    // Tells whether the given event name is one of the saved-files events.
    static boolean savedFilesLabel(String s) {
        // An exact, case-sensitive match against this fixed list; a null name throws.
        return s.equals("saved_files_subscribe_buy") || s.equals("saved_files_subscribe")
                || s.equals("saved_files_confirm_subscription") || s.equals("saved_files_subscribe_30_days")
                || s.equals("saved_files_cancel_subscription") || s.equals("saved_files_buy_full_version")
                || s.equals("saved_files_send_enquiry") || s.equals("saved_files_cancel_enquiry")
                || s.equals("saved_files_delete");
    }
}
