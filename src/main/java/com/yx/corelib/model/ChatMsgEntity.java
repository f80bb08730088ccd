/*
 * Plain record for one chat message: sender name, time text, message body, chat name and a
 * received-or-sent flag. Getters and setters read and write them with no checks.
 */
package com.yx.corelib.model;

public class ChatMsgEntity {
    private String name;// 发送或接收的用户名
    private String date;// 发送或接收时间
    private String message;// 发送和接收的消息内容
    private String chatName;// 聊天名称
    /**
     * Defaults to true, so an entity made with the empty constructor counts as received until
     * setMsgType(false) is called.
     */
    private boolean isComMeg = true;// 是否为收到的信息

    public ChatMsgEntity() {
    }

    /**
     * Leaves chatName null. The text argument is stored as message, and isComMsg replaces the
     * default of true.
     */
    public ChatMsgEntity(String name, String date, String text, boolean isComMsg) {
        super();
        this.name = name;
        this.date = date;
        this.message = text;
        this.isComMeg = isComMsg;
    }

    public String getChatName() {
        return chatName;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the received flag: true means the message came in, false means it was sent.
     */
    public boolean getMsgType() {
        return isComMeg;
    }

    public String getName() {
        return name;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessage(String text) {
        this.message = text;
    }

    public void setMsgType(boolean isComMsg) {
        isComMeg = isComMsg;
    }

    public void setName(String name) {
        this.name = name;
    }

}
