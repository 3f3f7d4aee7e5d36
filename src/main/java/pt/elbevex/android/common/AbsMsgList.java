/*
 * Keeps a list of messages and notifies registered observers after each add or remove. Lookups
 * scan the list for a matching id.
 */
package pt.elbevex.android.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

import pt.elbevex.android.model.AbsMessage;

public class AbsMsgList<T extends AbsMessage> extends Observable
{

    private ArrayList<T> mAbsMsgs;

    public AbsMsgList()
    {
        super();
        this.mAbsMsgs = new ArrayList<T>();
    }

    public ArrayList<T> getAbsMsgs()
    {
        return mAbsMsgs;
    }

    public void add(T item)
    {
        mAbsMsgs.add(item);
        // Observable only delivers notifications after setChanged, so without it notifyObservers
        // would do nothing.
        setChanged();
        notifyObservers();
    }
    
    public void removeItem(T item)
    {
        mAbsMsgs.remove(item);
        setChanged();
        notifyObservers();
    }
    
    /**
     * Returns the first message whose id matches, or null when none does.
     */
    public T getMessageById(long id)
    {
        T msg = null;
        
        for(T m : mAbsMsgs)
        {
            if(m.getId() == id)
            {
                msg = m;
                break;
            }
        }        
        
        return msg;
    }
}
