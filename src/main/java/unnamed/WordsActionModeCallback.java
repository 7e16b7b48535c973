/*
 * Runs the multi-select mode of the words list. Each check or uncheck is mirrored twice:
 * selectedWords holds the chosen words for actions, and the adapter's checked positions drive the
 * card highlight. The action bar offers select-all, delete from the current list, and a Move
 * submenu that passes the chosen words to copyWordToList for the picked list. Delete and Move
 * rebuild the adapter and end the mode, and ending the mode clears all selections.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.AbsListView;

import com.lorviza.wordsplash.R;

import java.util.ArrayList;

class WordsActionModeCallback implements AbsListView.MultiChoiceModeListener{
	final WordsFragment fragment;
	ArrayList selectedWords, moveTargets ;
	
	WordsActionModeCallback(WordsFragment frag){
		selectedWords = new ArrayList();
		moveTargets = new ArrayList();
		fragment = frag;
	}
	@Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
       
		// Reloaded each time the mode opens so the submenu matches the current lists. Item id i
		// maps to moveTargets.get(i - 1).
		moveTargets = fragment.db.getListNames();
		SubMenu moveSubMenu = menu.addSubMenu(Menu.NONE,Menu.NONE, 4, "Move");
		
		// Ids start at 1 so no entry gets id 0 (Menu.NONE), which onActionItemClicked treats as
		// the submenu itself. Entry 1 is labeled "Recent Words", like the grid's first card.
		for(int i = 1; i <= moveTargets.size() ; i++){
			if(i == 1){
				moveSubMenu.add(100, i, i, "Recent Words");
			}else{
				moveSubMenu.add(100, i, i, (CharSequence)moveTargets.get(i-1));
			}
			
		}
		// Group 100 is exclusive-checkable, so at most one target shows as checked.
		moveSubMenu.setGroupCheckable(100, true, true);
		

       // Inflate the menu for the CAB 
		MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.actionmodemenu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false; // Return false if nothing is done
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        
        switch (item.getItemId()) {
        	case 0:
        		// the "Move" submenu itself
        		return true;
        	case R.id.action_selectall:
        		// Cleared first because setItemChecked re-adds each word and position through
        		// onItemCheckedStateChanged.
        		selectedWords.clear();
        		fragment.adapter.clearChecked();
        		for(int i = 0; i < fragment.words.size(); i++)
        			fragment.listView.setItemChecked(i, true);
        		return true;
            case R.id.action_delete:
                
            	// Words are deleted in the database first, and the new adapter then re-reads the
            	// list, so the removed words disappear.
            	for(int i = 0; i < selectedWords.size(); i++)
            		fragment.db.deleteWord(fragment.listName, (String)selectedWords.get(i)); 
            	
            	selectedWords.clear();
            	fragment.adapter = new WordsAdapter(fragment, fragment.getActivity().getApplicationContext());
            	fragment.listView.setAdapter(fragment.adapter);
                mode.finish(); // Action picked, so close the CAB
                return true;
            default:
                if(item.isChecked())
                	item.setChecked(false);
                else
                	item.setChecked(true);
                // Picking the list already open copies nothing and keeps selectedWords. For
                // example, if item id 3 is picked while in "verbs" and moveTargets.get(2) is
                // "verbs", the loop is skipped.
                if(!fragment.listName.equals(moveTargets.get(item.getItemId() - 1))){
                	for(int i = 0; i < selectedWords.size(); i++)
	            		fragment.db.copyWordToList(fragment.listName, (String)moveTargets.get(item.getItemId() - 1), (String)selectedWords.get(i));
                	selectedWords.clear();
                }
                fragment.adapter = new WordsAdapter(fragment, fragment.getActivity().getApplicationContext());
            	fragment.listView.setAdapter(fragment.adapter);
                mode.finish();
                return true;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Removes all card highlights and the selection when the action mode ends.
        fragment.adapter.clearChecked();
        selectedWords.clear();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position,
                                          long id, boolean checked) {
        if (checked) {
        	fragment.adapter.addChecked(position);
        	
        	selectedWords.add(fragment.words.get(position));
        }
        else {
        	fragment.adapter.removeChecked(position);
        	// Removes by index the first word equal to the unchecked one, so a word listed twice
        	// loses one copy per uncheck.
        	selectedWords.remove(selectedWords.indexOf(fragment.words.get(position)));
        	for(int i = 0; i < selectedWords.size(); i++){
        		// do nothing
        	}
        	
        }
    }
}
