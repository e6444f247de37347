// ProfileFragment: a profile's collections screen in its plainest form: the collection shown, and the editor for its name and public flag.
package profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evsanor.pressreader.android.fragment.BaseFragment;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.ft.ftepaper.android.R;
import com.google.android.material.textfield.TextInputLayout;

public class ProfileFragment extends BaseFragment {

    public TextView collectionView;

    public View editor;

    /** Shown in the editor for collections whose public flag can be changed. */
    public View statusView;

    public TextInputLayout nameInput;

    public CompoundButton publicToggle;

    /** The collection open in the editor; null for a new one. */
    public Collection editedCollection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.profile_collections, container, false);
        collectionView = view.findViewById(R.id.profile_collection_title);
        editor = view.findViewById(R.id.profile_editor);
        statusView = view.findViewById(R.id.profile_status);
        nameInput = view.findViewById(R.id.profile_name_input);
        publicToggle = view.findViewById(R.id.profile_public_toggle);
        return view;
    }

    /** Shows the collection by its name, with the editor closed; from is where it was picked. */
    public void showCollection(Collection collection, Object from, boolean animate) {
        collectionView.setText(collection.name);
        closeEditor();
    }

    public void openEditor() {
        editor.setVisibility(View.VISIBLE);
    }

    public void closeEditor() {
        editor.setVisibility(View.GONE);
        editedCollection = null;
    }
}
