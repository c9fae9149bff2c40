/*
 * Keeps outgoing non-SMS chat messages per opponent id, keyed by message id, alongside a priority
 * queue ordered by send time. add fills both structures. popOpponentsFromExpiredMessages drains
 * queue entries older than expireTimeSpan seconds and returns their opponents. remove drops an
 * opponent from both structures. Every public method except hasPendingMessages is synchronized on
 * the instance.
 */
package com.telnera.dev.orange.models;

import com.telnera.dev.orange.app.injection.ChatMessageEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

public class PendingMessageQueue {


    /**
     * Bounds the priority queue only. Once it holds 2000 entries, add still stores new messages in
     * pendingMessages but does not queue them, so the expiry scan never sees them.
     */
    private int queueCapacity = 2000;
    private int expireTimeSpan = 30; // seconds
    private HashMap<Integer, HashMap<String, ChatMessageEntry>> pendingMessages = new HashMap<>();
    private PriorityQueue<ChatMessageEntry> messageQueue;

    public PendingMessageQueue() {
        messageQueue = new PriorityQueue<>(queueCapacity, new Comparator<ChatMessageEntry>() {
            @Override
            public int compare(ChatMessageEntry o1, ChatMessageEntry o2) {
                // Orders by send time, oldest first, so peek in the expiry scan returns the oldest
                // queued message.
                return o1.getDateSent() > o2.getDateSent()? 1: -1;
            }
        });
    }
    public synchronized Set<Integer> popOpponentsFromExpiredMessages(){
        Set<Integer> expiredOpponents = new HashSet<>();
        // Current time in seconds, compared directly with getDateSent. With expireTimeSpan at 30,
        // a message sent at 100 expires when now is 131 but not when now is 130.
        long now = new Date().getTime() / 1000;

        while(messageQueue.size() > 0 && now - messageQueue.peek().getDateSent() > expireTimeSpan){
            ChatMessageEntry message = messageQueue.poll();
            // Expired queue entries are discarded even when the opponent has no map. The
            // opponent's pendingMessages map is left in place.
            if(pendingMessages.containsKey(message.getOpponentId())){
                expiredOpponents.add(message.getOpponentId());
            }
        }
        return expiredOpponents;
    }
    public boolean hasPendingMessages(int opponentId) {
        if (pendingMessages.containsKey(opponentId)) return true;
        return false;
    }

    public synchronized ArrayList<ChatMessageEntry> get(int opponentId){
        ArrayList<ChatMessageEntry> messages = new ArrayList<>();
        if (hasPendingMessages(opponentId)){
            HashMap<String, ChatMessageEntry> opponentHashMessages = pendingMessages.get(opponentId);

            // Copies the opponent's map before iterating, so the returned list is built from a
            // snapshot.
            Map<String, ChatMessageEntry> clonedOpponentHashMessages = (Map<String, ChatMessageEntry>)opponentHashMessages.clone();
            for (Map.Entry<String, ChatMessageEntry> messagetMap : clonedOpponentHashMessages.entrySet()) {
                messages.add(messagetMap.getValue());
            }
        }
        // Sorts oldest first by send time; an unknown opponent gives an empty list.
        Collections.sort(messages, new Comparator<ChatMessageEntry>() {
            @Override
            public int compare(ChatMessageEntry o1, ChatMessageEntry o2) {
                return o1.getDateSent()>o2.getDateSent()?1:(o1.getDateSent()<o2.getDateSent()?-1:0);
            }
        });
        return messages;
    }

    /**
     * Removes the per-opponent map and that opponent's entries in messageQueue.
     */
    public synchronized boolean remove(Integer opponentId) {
        if (!pendingMessages.containsKey(opponentId))return false;
        pendingMessages.remove(opponentId);
        Iterator<ChatMessageEntry> it = messageQueue.iterator();
        while (it.hasNext()) if (opponentId.equals(it.next().getOpponentId())) it.remove();
        return true;
    }

    /**
     * Removes every pending message of this message's opponent, not only this one.
     */
    public synchronized boolean remove(ChatMessageEntry message) {
        return remove(Integer.valueOf(message.getOpponentId()));
    }

    public synchronized void add(ChatMessageEntry entry) {
        // Incoming and SMS messages are ignored. A repeated message id replaces the earlier entry
        // in the map, while the queue gets another entry.
        if (entry.isIncoming() || entry.getMessageType() == ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS)return;
        if (pendingMessages.containsKey(entry.getOpponentId())){
            HashMap<String, ChatMessageEntry> opponentHashMessages = pendingMessages.get(entry.getOpponentId());
            opponentHashMessages.put(entry.getMessageId(), entry);
        }else {
            HashMap<String, ChatMessageEntry> opponentHashMessages = new HashMap<>();
            opponentHashMessages.put(entry.getMessageId(), entry);
            pendingMessages.put(entry.getOpponentId(), opponentHashMessages);
        }
        if (messageQueue.size() < queueCapacity)messageQueue.add(entry);
    }

    public synchronized int size() {
        int size = 0;
        for(Map.Entry<Integer, HashMap<String,ChatMessageEntry>> opponentHashEntry : pendingMessages.entrySet()) {
            HashMap<String, ChatMessageEntry> opponentHashMessages = opponentHashEntry.getValue();
            size += opponentHashMessages.size();
        }
        return size;
    }
}
