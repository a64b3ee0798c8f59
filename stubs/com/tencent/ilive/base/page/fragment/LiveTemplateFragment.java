package com.tencent.ilive.base.page.fragment;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the live SDK's room page fragment (outside SDK, not served): the fragment a room
 * page shows in; the files built so far only name it.
 */
public class LiveTemplateFragment extends Fragment {
}
