package com.yx.corelib.remote;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Protocol results (as JSON) received from the controlled side, waiting for the diagnosis steps
 * that replay them while this side is in control.
 */
public class RemoteControlDataQueue
{
	private BlockingQueue<String> queue;

	/**
	 * Must run before the other methods. The size bounds the queue, so put blocks while it is
	 * full.
	 */
	public void initQueue(int size)
	{
		queue = new LinkedBlockingQueue<String>(size);
	}

	public void put(String data)
	{
		try
		{
			queue.put(data);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Blocks until an item arrives. Returns null if the waiting thread is interrupted.
	 */
	public String get()
	{
		String data = null;
		try
		{
			data = queue.take();
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return data;
	}

	public int getSize()
	{
		return queue.size();
	}

	public void clear()
	{
		queue.clear();
	}
}
