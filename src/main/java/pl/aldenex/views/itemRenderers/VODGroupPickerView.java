/*
 * Clickable view that opens a dialog listing the names of the groups given to setGroups, and
 * dispatches the chosen group. setGroups must be called before the first tap. Any open dialog is
 * dismissed before a new one opens and when the view detaches. DialogAutoClose also dismisses it
 * on activity pause or path traversal.
 */
package pl.aldenex.views.itemRenderers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.Group;
import pl.aldenex.utils.DialogAutoClose;

public class VODGroupPickerView extends FrameLayout {

	private List<Group<?>> _groups;
	
	private AlertDialog _groupSelect;
	
	private Signal<Group<?>> _onGroupSelected = new Signal<Group<?>>();
	
	public VODGroupPickerView(Context context) {
		super(context);
	}
	
	public VODGroupPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    public VODGroupPickerView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
    
    public void setGroups(List<Group<?>> groups) {
    	_groups = groups;
    }
	
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(!this.isInEditMode())
        	init();
    }
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		closeDialog();
	}
	
	protected void init() {
		
        setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				closeDialog();
				
	 			// Dialog rows are built in _groups order. The chosen index is looked up in _groups
	 			// at click time, so the list must keep its order while the dialog is open.
	 			final CharSequence[] items = new String[_groups.size()];
				for(int i=0; i<_groups.size(); ++i)
					items[i] = _groups.get(i).name;
	
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(getResources().getString(R.string.VOD_chooseGroup));
	            builder.setItems(items, new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int item) {
	                    Group<?> group = _groups.get(item);
	                    _onGroupSelected.dispatch(group);
	                }
	            });
	                                    
	            _groupSelect = builder.create();
	            _groupSelect.setCanceledOnTouchOutside(true);
	            _groupSelect.show();
	            
	            DialogAutoClose.dismissOnActivityPause(_groupSelect);
	            DialogAutoClose.dismissOnPathTraversal(_groupSelect);
			}
		});
	}
    
    public Signal<Group<?>> getOnGroupSelected() {
    	return _onGroupSelected;
    }
    
    /**
     * The field is nulled after dismissing, so repeated calls do nothing.
     */
    private void closeDialog() {
		if(_groupSelect != null) {
			_groupSelect.dismiss();
			_groupSelect = null;
		}
    }
}
