package com.lorviza.wordsplash.c;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.lorviza.wordsplash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class IdTest {

    @Test
    public void listsTheBackupFilesOnExternalStorage() throws IOException {
        new File(Environment.getExternalStorageDirectory(), "backup.yjm").createNewFile();
        new File(Environment.getExternalStorageDirectory(), "notes.txt").createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Id.class).putExtra("integrate", true);
        Id id = Robolectric.buildActivity(Id.class, intent).setup().get();

        ListView files = id.findViewById(R.id.importlistview);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("backup.yjm", ((File) files.getAdapter().getItem(0)).getName());
    }
}
