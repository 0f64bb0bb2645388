/*
 * Inflates the feedback form and wires its two buttons: submit goes to FeedbackSubmitListener and
 * home to DashboardOpenListener, both given this fragment.
 */
package ug.co.yetu.ugandaconstitution;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The feedback form: a title and a message, saved on submit and sent when Dashboard next starts.
 */
public class Issues extends Fragment {
    EditText titleInput;
    EditText messageInput;
    DialogHelper dialogManager = new DialogHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.issues, container, false);
        // Reassigned each time the view is created, so listeners that hold the fragment reach the
        // fields of the current view.
        titleInput = (EditText) view.findViewById(R.id.titleInput);
        messageInput = (EditText) view.findViewById(R.id.messageInput);
        view.findViewById(R.id.btnSubmit).setOnClickListener(new FeedbackSubmitListener(this));
        view.findViewById(R.id.btnHome).setOnClickListener(new DashboardOpenListener(this));
        return view;
    }
}
