/*
 * Logs in, opens the operation page for id 3 and checks that its list shows three entries, the
 * third titled as expected. Clicking that entry must start the full-screen picture page with the
 * entry's picture URLs in order.
 */
package com.zenvotia.milaqi.ui.operation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.ui.piclist.MFullScreenPicPage;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MOperationtActivityTest extends AppTestBase {

    @Test
    public void listsEntriesAndClickOpensTheirPictures() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOperationtActivity.class).putExtra("id", 3);
        MOperationtActivity page = Robolectric.buildActivity(MOperationtActivity.class, intent).setup().get();
        RecyclerView list = page.mTvRecyclerView;
        // Waiting for adapter position 2 to have a holder means all three rows are laid out before
        // anything is read.
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, list.getAdapter().getItemCount());
        View item = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("产品三", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());

        item.performClick();
        MFullScreenPicPage pics = launch(nextStarted());
        // Order matters: the cover URL comes first, then the entry's other picture.
        assertEquals(Arrays.asList(apiUrl() + "/pics/cover.png", apiUrl() + "/pics/pic_a.png"), field(pics, "picList"));
    }
}
