/*
 * Carries a call request made of a room name and a video flag. Both can be set through the
 * two-argument constructor, or through the setters after the empty constructor.
 */
package com.quaremex.etaxi.message.common;

/**
 * call the mobile
 */
public class AudioVideoCallMessage
{
	/**
	 * Holds the fully qualified class name, so moving or renaming the class changes this string.
	 */
	public static final String MESSAGE = AudioVideoCallMessage.class.getCanonicalName();

	private String  roomName;
	/**
	 * False unless the constructor or the setter sets it.
	 */
	private boolean enableVideo;

	public AudioVideoCallMessage()
	{
	}

	public AudioVideoCallMessage(String roomName, boolean enableVideo)
	{
		this();
		this.roomName = roomName;
		this.enableVideo = enableVideo;
	}

	public String getRoomName()
	{
		return roomName;
	}

	public void setRoomName(String roomName)
	{
		this.roomName = roomName;
	}

	public boolean isEnableVideo()
	{
		return enableVideo;
	}

	public void setEnableVideo(boolean enableVideo)
	{
		this.enableVideo = enableVideo;
	}
}
