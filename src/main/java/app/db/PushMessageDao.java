/*
 * Singleton wrapper around the ORMLite DAO for PushMessage rows, reached through getInstance. The
 * first call fixes the database name and obtains the DAO from the shared DatabaseHelper; later
 * calls reuse it until release drops the singleton. Every write and query catches SQLException,
 * logs it with the database name and returns normally. Callers therefore see no failure, apart
 * from a null result from queryAll.
 */
package app.db;

import android.content.Context;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class PushMessageDao
{
	private DatabaseHelper dbHelper;
	private Dao<PushMessage, Integer> dao;
	private static PushMessageDao instance;
	private String dbName;
	
	/**
	 * If getDao throws, the error is only printed and dao stays null.
	 */
	private PushMessageDao(Context context, String dbName)
	{
		try
		{
			this.dbName=dbName;
			dbHelper = DatabaseHelper.getInstance(context,dbName);
			dao = dbHelper.getDao(PushMessage.class);
			Logger.log("PushMsgDao", "PushMsgDao ---- :"
					+ dbName);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * dbName matters only on the first call or after release; otherwise the existing instance is
	 * returned unchanged.
	 */
	public synchronized static PushMessageDao getInstance(Context context, String dbName)
	{
    	//getDao日志
    	Logger.log("PushMsgDao", "getDao ---- :"
				+ instance);
		if (instance == null)
		{
			instance = new PushMessageDao(context, dbName);
		}
		return instance;

	}

	public void add(PushMessage msg)
	{
		try
		{
			dao.create(msg);
			Logger.log("PushMsgDao", "--add--:"
					+ dbName+";"+ msg);
			
		}
		catch (SQLException e)
		{
			
			Logger.log("PushMsgDao", "--add--:error="
					+ dbName+";"+e.getMessage());
			e.printStackTrace();
		}
	}

	public void release()
	{
		// Clears whatever singleton is stored, not necessarily this object, so the next
		// getInstance builds a new DAO.
		if (instance != null)
		{
			if (dao != null)
			{
				dao.clearObjectCache();

			}
			instance = null;
		}
	}

	public void deleteMessage(PushMessage upd)
	{
		try
		{
			// Deletes by primary key, so only upd.id is read from the message.
			dao.deleteById(upd.id);
			Logger.log("PushMsgDao", "--delete--:"
					+ dbName+";"+ upd);
		}
		catch (SQLException e)
		{
			Logger.log("PushMsgDao", "--delete--:error="
					+ dbName+";"+e.getMessage());
			e.printStackTrace();
		}
	}

	public void deleteByUid(String uid)
	{
		try
		{
			DeleteBuilder<PushMessage, Integer> deleteBuilder = dao.deleteBuilder();
			// Matches rows whose uid column equals the argument exactly; finding no matching rows
			// is not an error.
			deleteBuilder.where().eq("uid", uid);
			deleteBuilder.delete();
			
			
			Logger.log("PushMsgDao", "--delete--:"
					+ dbName+";"+ uid);
		}
		catch (SQLException e)
		{
			Logger.log("PushMsgDao", "--delete--:error="
					+ dbName+";"+e.getMessage());
			e.printStackTrace();
		}
	}

	
	/**
	 * For 2000 messages this deletes 900, then 900, then the remaining 200 after the loop. A
	 * failure partway through keeps the batches already deleted, and an empty list deletes nothing
	 * but is still logged.
	 */
	public void deleteMessages(List<PushMessage> list)
	{
		try
		{

			List<Integer> ids=new ArrayList<Integer>();
			int index=0;
			for (PushMessage user : list)
			{
				ids.add(user.id);
				index++;
				
				// delete the ids in batches of 900
				if (index>=900)
				{
				
					dao.deleteIds(ids);
					
					ids=new ArrayList<Integer>();
					index=0;
				}
			}
			
			if (ids.isEmpty()==false)
			{
				dao.deleteIds(ids);	
			}
			
			
			Logger.log("PushMsgDao", "--delete--:"
					+ dbName+";"+list);
		}
		catch (SQLException e)
		{
			Logger.log("PushMsgDao", "--delete--:error="
					+ dbName+";"+e.getMessage());
			e.printStackTrace();
		}
	}

	

	public List<PushMessage> queryAll()
	{
		// Stays null when the query fails, so callers must handle null as well as an empty list.
		List<PushMessage> users = null;
		try
		{
			
			users = dao.queryForAll();
			Logger.log("PushMsgDao", "--queryForAll--:"
					+ dbName+";"+ users);
			return users;
		}
		catch (SQLException e)
		{
			Logger.log("PushMsgDao", "--queryForAll--:error="
					+ dbName+";"+e.getMessage());
			e.printStackTrace();
		}
		return users;
	}

	public void update(PushMessage user)
	{
		try
		{
			// Writes every field of the row whose id matches the given object.
			dao.update(user);
			Logger.log("PushMsgDao", "--update--:"
					+ dbName+";"+ user);
		}
		catch (SQLException e)
		{
			Logger.log("PushMsgDao", "--update--:error="
					+ dbName+";"+e.getMessage());
			e.printStackTrace();
		}
	}

}
