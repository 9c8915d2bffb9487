/*
 * Static helpers that wrap a Smack roster and connection for contact, group, nickname and account
 * management. Most public methods catch failures and report them as a boolean, while
 * renameSelfNickName, the move methods and removeRoster let errors reach the caller, often
 * rethrowing XMPPException as a plain Exception with its localized message. Moving an entry goes
 * from moveRosterItemToGroup to tryToMoveRosterEntryToGroup, which gets or creates the target
 * group, strips the entry from every current group, then adds it to the target. The class has no
 * fields, so each call works only on the roster or connection it is given or fetches.
 */
package com.evvovio.appplatform.communication.manage;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.VCard;

public class XmppService {

	public static boolean addUser(Roster roster, String userName, String name) {
		boolean flag = false;
		try {
			// Passing null for groups creates the entry outside any group; any exception leaves
			// the result false.
			roster.createEntry(userName, name, null);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	public static boolean addGroup(XMPPConnection conn, String groupName) {
		boolean flag = false;
		try {
			conn.getRoster().createGroup(groupName);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}


	/**
	 * Puts the entry named by groupUserName into the group named by userName, creating that group
	 * first when it does not exist. The result is true even when no entry matches, since a missing
	 * entry only skips addEntry; false comes only from an exception.
	 */
	public static boolean addUserToGroup(String groupUserName, String userName,XMPPConnection conn) {
		boolean flag = false;
		RosterGroup rosterGroup = conn.getRoster().getGroup(userName);
		RosterEntry entry = conn.getRoster().getEntry(groupUserName);
		try {
			
			if (rosterGroup != null) {
				if (entry != null) {
					rosterGroup.addEntry(entry);
				}

			} else {
				rosterGroup = conn.getRoster().createGroup(userName);
				if (entry != null) {
					rosterGroup.addEntry(entry);
				}

			}
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;

	}

	public static boolean addUsers(Roster roster, String userName, String name,
			String groupName) {
		boolean flag = true;
		try {
			// The entry is created directly inside the single named group; flag starts true and is
			// cleared only by an exception.
			roster.createEntry(userName, name, new String[] { groupName });
			Presence subscription = new Presence(Presence.Type.subscribe);
			subscription.setTo(userName);

		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	public static void renameSelfNickName(XMPPConnection connection,
			String nickName) throws Exception {
		// Saves a new VCard whose nickname and first name are both nickName; errors from save
		// reach the caller.
		VCard card = new VCard();
		card.setNickName(nickName);
		card.setFirstName(nickName);
		card.save(connection);
	}

	public static boolean removeUser(Roster roster, String userName) {

		boolean flag = false;
		try {
			RosterEntry entry = roster.getEntry(userName);
			roster.removeEntry(entry);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	public static boolean removeGroup(String userName) {

		boolean flag = true;
		return flag;
	}

	public static boolean removeUserFromGroup(String userName, String groupName,
			XMPPConnection conn) {
		boolean flag = false;
		// Returns false when the group does not exist, but true when it exists and the user has no
		// entry, because removal is then skipped.
		RosterGroup rosterGroup = conn.getRoster().getGroup(groupName);
		if (rosterGroup != null) {
			try {
				RosterEntry entry = conn.getRoster().getEntry(userName);
				if (entry != null) {

					rosterGroup.removeEntry(entry);
				}
				flag = true;
			} catch (XMPPException e) {
				e.printStackTrace();

			}
		}

		return flag;

	}
	
	
	public static boolean deleteAccount(XMPPConnection conn) {
		boolean reportRes = false;
		try {
			
			// The account is deleted before disconnecting; if deleteAccount throws, disconnect is
			// skipped and the result stays false.
			conn.getAccountManager().deleteAccount();
			conn.disconnect();
			reportRes = true;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return reportRes;
	}
	

	public static boolean removeUsers(Roster roster, String userName) {
		boolean flag = false;
		try {
			// Only the bare address of a full JID is used as the roster key
			if (userName.contains("/")) {
				// For example, "alice@host/phone" becomes "alice@host".
				userName = userName.split("/")[0];
			}
			RosterEntry entry = roster.getEntry(userName);

			roster.removeEntry(entry);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}



	/**
	 * Strips the entry from each group it currently belongs to; an XMPPException from any group
	 * stops the loop and is rethrown as a plain Exception.
	 */
	private static void removeRosterEntryFromGroups(RosterEntry rosterEntry)
			throws Exception {
		for (RosterGroup rosterGroup : rosterEntry.getGroups()) {
			tryToRemoveUserFromGroup(rosterGroup, rosterEntry);
		}
	}

	private static void tryToRemoveUserFromGroup(RosterGroup rosterGroup,
			RosterEntry rosterEntry) throws Exception {
		try {
			rosterGroup.removeEntry(rosterEntry);
		} catch (XMPPException e) {
			throw new Exception(e.getLocalizedMessage());
		}
	}

	public static void moveRosterItemToGroup(XMPPConnection conn,
			String user, String groupName) throws Exception {

		Roster roster = conn.getRoster();
		moveRosterItemToGroup(roster, user, groupName);

	}

	public static void moveRosterItemToGroup(Roster roster, String user,
			String groupName) throws Exception {
		tryToMoveRosterEntryToGroup(roster, user, groupName);

	}

	/**
	 * Creates the group only for a non-empty name, so an empty name returns whatever getGroup
	 * yields for it, possibly null, which tryToMoveRosterEntryToGroup never dereferences because
	 * it skips the add in that case.
	 */
	private static RosterGroup getRosterGroup(String groupName, Roster roster) {
		RosterGroup rosterGroup = roster.getGroup(groupName);
		if (groupName.length() > 0 && rosterGroup == null) {
			rosterGroup = roster.createGroup(groupName);
		}
		return rosterGroup;
	}

	/**
	 * Moving an entry that sits in groups A and B to C gets or creates C, removes the entry from A
	 * and B, then adds it to C; with "" as the name it ends up in no group.
	 */
	private static void tryToMoveRosterEntryToGroup(Roster roster, String user,
			String groupName) throws Exception {

		RosterGroup rosterGroup = getRosterGroup(groupName, roster);

		RosterEntry rosterEntry = roster.getEntry(user);
		removeRosterEntryFromGroups(rosterEntry);
		// An empty group name leaves the entry without any group
		if (groupName.length() != 0) {
			try {
				rosterGroup.addEntry(rosterEntry);
			} catch (XMPPException e) {
				throw new Exception(e.getLocalizedMessage());
			}
		}
	}

	public static boolean renameGroupName(Roster roster, String userName,
			String userNames) {
		boolean flag = false;
		try {
			// The group is looked up by userName and renamed to userNames; a missing group or any
			// exception gives false.
			RosterGroup rosterGroup = roster.getGroup(userName);
			if (rosterGroup != null) {
				rosterGroup.setName(userNames);
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}


	public static boolean renameRosterItem(XMPPConnection conn,
			Roster roster, String user, String newName) {
		boolean flag = false;
		try {
			RosterEntry rosterEntry = roster.getEntry(user);

			// Throwing inside the try turns an empty name or unknown user into a false result
			// rather than an error for the caller.
			if (newName.length() <= 0 || rosterEntry == null) {
				throw new Exception("JabberID to rename is invalid!");
			}
			rosterEntry.setName(newName);
			flag = true;

		} catch (Exception e) {
			flag = false;
		}
		return flag;

	}

	public static List<RosterEntry> getAllEntries(Roster roster) {
		// The entries are gathered into a new ArrayList that belongs to the caller.
		List<RosterEntry> entries = new ArrayList<RosterEntry>();
		for (RosterEntry entry : roster.getEntries()) {

			entries.add(entry);
		}
		return entries;

	}

	public static List<RosterGroup> getGroups(Roster roster) {
		List<RosterGroup> groupList = new ArrayList<RosterGroup>();
		for (RosterGroup entry : roster.getGroups()) {
			groupList.add(entry);
		}

		return groupList;

	}

	public static List<RosterEntry> getEntriesByGroup(Roster roster,
			String groupName) {
		List<RosterEntry> entries = new ArrayList<RosterEntry>();
		// An unknown group yields an empty list rather than null.
		RosterGroup rosterGroup = roster.getGroup(groupName);
		if (rosterGroup != null) {
			for (RosterEntry entry : rosterGroup.getEntries()) {
				entries.add(entry);
			}
		}
		return entries;

	}

	public static boolean removeRosterEntry(XMPPConnection mConnection,
			String userName) {
		boolean flag = false;
		Roster roster = mConnection.getRoster();
		try {
			RosterEntry entry = roster.getEntry(userName);
			// A missing entry still counts as success; only an XMPPException, which is logged,
			// gives false.
			if (entry != null) {
				roster.removeEntry(entry);
			}
			flag = true;
		} catch (XMPPException e) {
			Log.e("删除联系人", e.getLocalizedMessage());
		}
		return flag;
	}

	public static void removeRoster(String jid) throws Exception {
		// Uses the connection held by the XmppConnectionManager singleton rather than one passed
		// in; failures are rethrown as Exception with the localized message.
		Roster roster = XmppConnectionManager.getInstance().getConnection()
				.getRoster();
		try {
			RosterEntry entry = roster.getEntry(jid);
			if (entry != null) {
				roster.removeEntry(entry);
			}
		} catch (XMPPException e) {
			throw new Exception(e.getLocalizedMessage());
		}
	}

}
