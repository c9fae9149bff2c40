/*
 * Holds an in-memory list of chat dialogs that stays unique by dialog id, compared
 * case-insensitively. addDialog and UpdateDialog both use getDialogByDialogId's linear scan.
 * UpdateDialog inserts unknown dialogs and merges only the last message into known ones.
 */
package com.telnera.dev.orange.app.injection;

import java.util.ArrayList;

public class ChatDialogs {

    private ArrayList<ChatDialogEntry> dialogs;

    {
        dialogs = new ArrayList<ChatDialogEntry>();
    }

    /**
     * Returns false and leaves the list unchanged when a dialog with the same id, ignoring case,
     * is already present.
     */
    public boolean addDialog(ChatDialogEntry dialog) {
        if (getDialogByDialogId(dialog.getDialogId()) == null){
            dialogs.add(dialog);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the live list, so changes through it bypass the uniqueness check in addDialog.
     */
    public ArrayList<ChatDialogEntry> getDialogs() {
        return dialogs;
    }

    public void setDialogs(ArrayList<ChatDialogEntry> dialogs) {
        this.dialogs = dialogs;
    }

    public boolean deleteDialog(String dialogId) {
        ChatDialogEntry chatDialog = getDialogByDialogId(dialogId);
        if(chatDialog != null){
            dialogs.remove(chatDialog);
            return true;
        }
        return false;
    }

    /**
     * Linear scan that returns the first id match ignoring case, or null when none is found.
     */
    public ChatDialogEntry getDialogByDialogId(String dialogId){
        ChatDialogEntry curChatDialog = null;
        for(ChatDialogEntry chatDialog : dialogs){
            if(chatDialog.getDialogId().equalsIgnoreCase(dialogId)){
                curChatDialog =  chatDialog;
                break;
            }
        }
        return curChatDialog;
    }

    /**
     * New ids are appended, and existing entries get only the newer last message and its send
     * time.
     */
    public void UpdateDialog(ChatDialogEntry dialogEntry) {
        ChatDialogEntry dbEntry = getDialogByDialogId(dialogEntry.getDialogId());
        if (dbEntry== null) {
            addDialog(dialogEntry);
        } else {
            dbEntry.UpdateDialog(dialogEntry);
        }
    }

    public int size() {return dialogs.size();}

}
