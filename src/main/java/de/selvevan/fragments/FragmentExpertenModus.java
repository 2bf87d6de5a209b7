package de.selvevan.fragments;

import androidx.fragment.app.Fragment;

public class FragmentExpertenModus extends Fragment {
    public void clearAllTextWidgets() {
    }
}
