/*
 * Thin wrapper over a bounded LinkedBlockingQueue of FunctionUnit; createQueue must be called
 * first, because every other method uses the queue it creates.
 */
package com.yx.corelib.core;

import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.StepInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/*<ul>
<li>Description:用于存储车辆命令的队列
</ul>*/
public class FunctionUnitQueue
{

    private BlockingQueue<FunctionUnit> queue;

    public FunctionUnit takeUnit()
    {
        FunctionUnit unit = null;
        try
        {
            // Blocks until a unit is available; if interrupted, it returns null and the interrupt
            // flag stays cleared.
            unit = queue.take();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        return unit;
    }


    public void createQueue(int size)
    {
        queue = new LinkedBlockingQueue<FunctionUnit>(size);
    }


    public void enqueueUnit(FunctionUnit unit)
    {
        try
        {
            // Blocks while the queue is full; if interrupted, the unit is dropped.
            queue.put(unit);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }


    public void clearQueue()
    {
        queue.clear();
    }


    public int size()
    {
        return queue.size();
    }


    public int peekStepType()
    {
        // Returns 0 when the queue is empty or the head unit has no first step; the head unit is
        // not removed, and its first step must be a StepInfo.
        int type = 0x00;
        FunctionUnit unit = queue.peek();
        if (unit != null)
        {
            FunctionStep fs = unit.getFirstStep();
            if (fs != null)
            {
                StepInfo si = (StepInfo) fs;
                type = si.getStepType();
            }

        }
        return type;
    }
}
