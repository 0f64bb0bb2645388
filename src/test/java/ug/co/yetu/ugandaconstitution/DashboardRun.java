/*
 * Prints each home card's header, content and two message lines, then draws the whole window into
 * a bitmap and saves it as a PNG.
 */
package ug.co.yetu.ugandaconstitution;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does, prints what the home screen shows and writes a picture of
 * it to target/home.png. Kept out of the test run: mvn -B -ntp test -Dtest=DashboardRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardRun extends AppTestSupport {
    @Test
    public void start() throws Exception {
        Dashboard dashboard = startDashboard();
        System.out.println("Title: " + dashboard.getTitle());
        GridView grid = (GridView) dashboard.findViewById(R.id.myGrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // With no convertView, getView builds a new card each time, outside the grid.
            View card = grid.getAdapter().getView(i, null, grid);
            System.out.println(text(card, R.id.txtheader) + " | " + text(card, R.id.txtcontent)
                    + " | " + text(card, R.id.txtmsg2) + " | " + text(card, R.id.txtmsg));
        }
        View screen = dashboard.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the home screen: target/home.png");
    }
}
