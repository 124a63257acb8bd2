package livedata

import androidx.lifecycle.MutableLiveData
import com.torlanix.ActionController

/** The popup sequence's released actions, one value per release. */
class ActionLiveData : MutableLiveData<ActionController.ActionType>()
