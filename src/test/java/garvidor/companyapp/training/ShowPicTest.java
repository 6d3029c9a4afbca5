/*
 * Opens the picture viewer both from a course description link and from a hand-built intent. It
 * checks which page the viewer starts on, that a real picture replaces the placeholder, and that a
 * video entry among the pictures keeps the placeholder.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;

/** The picture viewer, as the course description and the discussion lists open it. */
@RunWith(RobolectricTestRunner.class)
public class ShowPicTest extends Screens {

    /**
     * True when the drawable was created from the placeholder resource, as Robolectric's shadow
     * records it; callers first check that the drawable is not null.
     */
    private static boolean placeholder(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.ic_placholder;
    }

    @Test
    public void aDescriptionPictureShowsAndAVideoAmongThemShowsThePlaceholder() {
        signedIn("7501234567");
        Act_Course_Single page = start(Act_Course_Single.class, new Intent().putExtra("product_uuid", "c-201"));
        Frg_Description description = (Frg_Description) page.getSupportFragmentManager().findFragmentById(R.id.fl_description);
        waitFor(() -> description.mainLayout.getVisibility() == View.VISIBLE);
        Spanned text = (Spanned) description.descriptionView.getText();
        // Clicking the first clickable span in the description is what makes the course page start
        // the viewer; the intent it started is then used to start the viewer here.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description.descriptionView);

        Act_ShowPic_adpter viewer = start(Act_ShowPic_adpter.class, nextStarted(page));
        ImageView picture = (ImageView) viewer.viewPager.getChildAt(0), video = (ImageView) viewer.viewPager.getChildAt(1);
        waitFor(() -> picture.getDrawable() != null && !placeholder(picture));
        // The viewer requests the video's file from the backend; the test waits for that request
        // before checking that the video page still shows the placeholder.
        waitFor(() -> !backend.received("201-introThisIsVideo.mp4").isEmpty());
        viewer.viewPager.setCurrentItem(1);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertTrue(placeholder(video));
    }

    @Test
    public void aPathUnderTheFileUrlStartsAtItsPosition() {
        signedIn("7501234567");
        // The viewer takes img_count, img_position and img_url paths relative to the file url;
        // position 1 makes the second of the two paths the current page.
        List<String> paths = new ArrayList<>(List.of("courses/201-slide.jpg", "courses/201.jpg"));
        Act_ShowPic_adpter viewer = start(Act_ShowPic_adpter.class, new Intent().putExtra("img_count", 2).putExtra("img_position", 1)
                .putStringArrayListExtra("img_url", new ArrayList<>(paths)));
        assertEquals(1, viewer.viewPager.getCurrentItem());
        ImageView picture = (ImageView) viewer.viewPager.getChildAt(0);
        waitFor(() -> picture.getDrawable() != null && !placeholder(picture));
    }
}
