/*
 * Opens MyDataBase on the Robolectric application and checks that its category lock table and its
 * background tables return the rows written through its own insert methods. It also checks that
 * clearTable empties only the background table.
 */
package com.dalladex.manphotosuits;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDataBaseTest {

    private static int count(Cursor cursor) {
        // The count is read before the cursor is closed, so each query here is released after use.
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void lockTablesGiveBackWhatTheirOwnMethodsWrote() {
        MyDataBase db = new MyDataBase(RuntimeEnvironment.getApplication());
        db.Open();
        db.InsertImages("blazer", 4);
        db.InsertImages("blazer", 7);
        db.InsertImages("police", 2);
        Cursor positions = db.getCatData("blazer");
        positions.moveToFirst();
        // The category's rows come back in insertion order, 4 first and then 7, and the police row
        // is left out.
        assertEquals(4, positions.getInt(0));
        assertEquals(2, count(positions));
        assertEquals(3, count(db.getAllData()));

        db.Open();
        db.InsertBGImages("bg_1");
        db.InsertBGImages("bg_2");
        db.Open();
        db.InsertUnlockPoston(2);
        // Unlocking position 2 picks the second background inserted, bg_2.
        Cursor shown = db.getShowBGUrl(2);
        shown.moveToFirst();
        assertEquals("bg_2", shown.getString(0));
        assertEquals(1, count(shown));

        db.clearTable();
        // Only the background table is emptied; the three category rows stay.
        assertEquals(0, count(db.getBGAllData()));
        assertEquals(3, count(db.getAllData()));
        db.Close();
    }
}
