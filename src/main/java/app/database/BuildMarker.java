/*
 * Runs a one-time schema step that adds the note column to item, then records it by changing the
 * stored build number from DEFAULT_BUILD to MARKED_BUILD.
 */
package app.database;

import android.app.Activity;
import android.content.Context;

import app.model.BuildInfo;

public abstract class BuildMarker
{
    public static int DEFAULT_BUILD=100;
    public static int MARKED_BUILD=101;

    public static int getBuildNum(Context context,String db_name)
    {
        BuildInfo buildInfo= BuildDao.loadBuild(context,db_name);
        if (buildInfo.id!=-1)
            return buildInfo.buildNum;
        else
            return DEFAULT_BUILD;
    }

    public  static void markBuild(Context context, Activity activity,String db_name)
    {
        int current_build=getBuildNum(context,db_name);
        // getBuildNum also returns DEFAULT_BUILD when the loaded id is -1, and addColumnIfMissing
        // checks first, so repeating this step does no harm.
        if (current_build!=DEFAULT_BUILD) return; //already marked

        //one time operation: add the note column to the item table
        TableUtils.addColumnIfMissing(context, "item","note","TEXT default '' ");

        BuildInfo buildInfo= BuildDao.loadBuild(context,db_name);
        buildInfo.buildNum=MARKED_BUILD;
        BuildDao.updateBuild(context,buildInfo);

    }
}
