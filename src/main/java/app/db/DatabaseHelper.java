/*
 * Owns the app's SQLite database through ORMLite and keeps one shared helper per process in a
 * static field. getInstance builds it on the first call with the application context and the given
 * database name. Later calls return that same helper whatever name they pass, until close clears
 * the field. When the database is first opened, the PushMessage table is created; when it is
 * opened with an older stored version, onUpgrade runs a migration for that table.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import app.db.TableMigrator.MigrationType;
import logging.Logger;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
	/**
	 * The shared helper, guarded by the DatabaseHelper class lock, which getInstance (static
	 * synchronized) and close both take.
	 */
	private static   DatabaseHelper instance;
    
    public DatabaseHelper(Context context, String name)
    {
        super(context, name, null, DB_VERSION);
    }
    public void close() {
    	synchronized (DatabaseHelper.class)
    	{
    		super.close();
    		
    		// Only the stored singleton clears the field, so closing a separately constructed
    		// helper leaves the shared one in place.
    		if (instance == this)
    		{
    			instance=null;
    		}
    	}
    }
    
    public synchronized static DatabaseHelper getInstance(Context context, String dbName)
    {
    	Logger.log("DATA", "DBHelper ---- :"
				+ dbName+"::"+instance);
    	
        // The helper keeps the application context rather than the caller's context.
        Context appContext = context.getApplicationContext();
        
        if ((instance == null)
        		)
        {
            synchronized (DatabaseHelper.class)
            {
                if ( ( instance == null )
                  )
                {
                    instance = new DatabaseHelper(appContext, dbName);
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate( SQLiteDatabase db, ConnectionSource connectionSource )
    {
        try
        {
        	Logger.log("DATA","onCreate::DB_VERSION=" +DB_VERSION);
        	// A failure is printed and rethrown so the database is not marked as created.
        	TableUtils.createTable(connectionSource, PushMessage.class);
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade( SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion )
    {
    	Logger.log("DATA", "onUpgrade::oldVersion=" + oldVersion+",newVersion="+newVersion);
    	
    	// The switch is keyed on the target version only: with DB_VERSION at 5, an upgrade from
    	// any older version runs the ADD migration once, and any other target does nothing.
    	switch ( newVersion )
        {
            case 5:
            	TableMigrator.migrate(db, connectionSource, PushMessage.class, MigrationType.ADD);
                break;
            default:
                break;
        }
    }

 
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and each new
     * target needs its own case there.
     */
    private static final int DB_VERSION = 5;
}
