package com.cybemex.room_rennorex;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.binding.RennoRexSeatViewBinding;

/** The sing room's seats: users joining, taking and leaving seats, a tap on an empty chair: src/test/resources/steps/singroom/seats.steps. */
@RunWith(RobolectricTestRunner.class)
public class SingRoomSeatsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void seatsFollowTheRoomSocket() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/singroom/seats.steps"));

        RennoRexRoomActivity room = (RennoRexRoomActivity) start.showing();
        RennoRexSeatViewBinding seats = RennoRexSeatViewBinding.bind(room.findViewById(R.id.rob_sing_seat_container));
        // Mia from the enter result, with the rob-sing turn's hand on her chair
        assertEquals("Mia", seats.voiceMember1.name.getText().toString());
        assertEquals(View.VISIBLE, seats.voiceMember1.chairHand.getVisibility());
        // the tapped chair 5: the server seated Cleo there
        assertEquals("Cleo", seats.voiceMember5.name.getText().toString());
        assertEquals(4, room.getRennoRexContext().getSelfPosition());
        // Leo was seated on chair 3, got ready and left: the chair is empty again
        assertEquals("3", seats.voiceMember3.name.getText().toString());
        assertEquals(View.GONE, seats.voiceMember3.prepare.getVisibility());
        assertEquals(null, room.getRennoRexContext().findUserById("90002"));
    }
}
