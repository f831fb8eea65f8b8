/*
 * Carries one chat channel message as private fields behind plain getters and setters. Every
 * setter stores its argument unchanged, null strings included, and every getter returns the stored
 * value. Besides sender and receiver id, name and icon, it holds the send time, channel, move
 * direction, a playback id, a message id and two system message values. It also holds four fields
 * used only by the Torture-named accessors.
 */
package com.torvanex.game.object;

// 聊天频道消息内容
public class ChatMessage {
	
	/**
	 * 玩家聊天表情Id
	 */
	private int chatMessageType;
	/**
	 * 玩家聊天文字内容
	 */
	private String chatMessageContent;
	/**
	 * 消息发送人id
	 */
	private int fromID;
	/**
	 * 消息发送人名称
	 */
	private String fromName;
	/**
	 * 消息发送人用户头像
	 */
	private int fromIcon;
	/**
	 * 消息发送时间
	 */
	private String sendTime;
	/**
	 *  消息接受人id
	 */
	private int reciverID;
	/**
	 * 消息接受人名称
	 */
	private String reciverName;
	/**
	 * 消息接受头像
	 */
	private int reciverIcon;
	private int playbackID;
	private int idMessage;
	private int iChildType; // 消息所在频道
	private int iMoveDirect; // 移动方向
	/**
	 * iSysX and iSysY are public and also have setSysX and setSysY, so code can change them
	 * directly without going through the setters.
	 */
	public int iSysX; // 系统消息id
	public int iSysY; // 系统消息等级
	//拷问所用的数据
	
	private int anuType;
	private int anuId;
	private String png;
	private String desc;
	
	/**
	 * The playback id is stored apart from idMessage; setting one leaves the other unchanged.
	 */
	public void setPlayBackId(int id){
		playbackID=id;
	}
	
	public int getPlayBackID(){
		return playbackID;
	}
	
	public void setMessageId(int id){
		idMessage=id;
	}
	
	public int getMessageId(){
		return idMessage;
	}
	
	public void setChildType(int iChildType) {
		this.iChildType = iChildType;
	}
	
	public int getChildType() {
		return iChildType;
	}
	
	public void setMoveDirect(int moveDirect) {
		this.iMoveDirect = moveDirect;
	}
	
	public int getMoveDirect() {
		return this.iMoveDirect;
	}
	
	public int getChatMessageType() {
		return chatMessageType;
	}
	public void setChatMessageType(int chatMessageType) {
		this.chatMessageType = chatMessageType;
	}
	public String getChatMessageContent() {
		return chatMessageContent;
	}
	public void setChatMessageContent(String chatMessageContent) {
		this.chatMessageContent = chatMessageContent;
	}
	public int getFromID() {
		return fromID;
	}
	public void setFromID(int fromID) {
		this.fromID = fromID;
	}
	public String getFromName() {
		return fromName;
	}
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	public int getFromIcon() {
		return fromIcon;
	}
	public void setFromIcon(int fromIcon) {
		this.fromIcon = fromIcon;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	/**
	 * Pairs with setReciverID, which stores the value returned here, so a rename has to cover both
	 * spellings.
	 */
	public int getRecieverID() {
		return reciverID;
	}
	public void setReciverID(int reciverID) {
		this.reciverID = reciverID;
	}
	public String getReciverName() {
		return reciverName;
	}
	public void setReciverName(String reciverName) {
		this.reciverName = reciverName;
	}
	public int getReciverIcon() {
		return reciverIcon;
	}
	public void setReciverIcon(int reciverIcon) {
		this.reciverIcon = reciverIcon;
	}
	
	public int getSysX() {
		return iSysX;
	}
	
	public void setSysX(int sysX) {
		this.iSysX = sysX;
	}
	
	public int getSysY() {
		return iSysY;
	}
	
	public void setSysY(int sysY) {
		this.iSysY = sysY;
	}
	
	
	public void setTortureTitleId(int anuType){
		this.anuType=anuType;
	}
	public int getTortureTitleId(){
		return this.anuType;
	}
	public void setTortureAnuId(int anuId){
		this.anuId=anuId;
	}
	public int getTortureAnuId(){
		return this.anuId;
	}
	/**
	 * The setter name ends in AnuPng while its getter is getTorturePng; both use the png field.
	 */
	public void setTortureAnuPng(String png){
		this.png=png;
	}
	public String getTorturePng(){
		return this.png;
	}
	/**
	 * The role name is kept in the desc field and returned unchanged by getTortureRoleName.
	 */
	public void setTortureRoleName(String desc){
		this.desc=desc;
	}
	public String getTortureRoleName(){
		return this.desc;
	}
}
