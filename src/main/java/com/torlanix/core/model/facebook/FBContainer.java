package com.torlanix.core.model.facebook;

import java.util.ArrayList;
import java.util.List;

/** A page of the fan page's posts. */
public class FBContainer {
    public List<FBData> data = new ArrayList<>();
}
