/*
 * Keeps a ranked high-score list in a MIDP record store. Each record holds the score, a running ID
 * and the player name, written in that order. The class is its own comparator, so the enumeration
 * opened in the constructor walks records highest score first, and on equal scores higher ID
 * first. After every change the enumeration is rebuilt and SetMinMax caches the top and bottom
 * entries and the record ID of the bottom one. AddScoreLine uses that ID to drop the lowest record
 * once more than MAX_RECORD_COUNT are stored. Reset, GetNext, GetPrev and GetPlace all move the
 * one shared enumeration cursor.
 */
package amk.mobil.game;

import amk.mobil.CMessageManager;
import amk.mobil.CRef_int;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

// ************** Note, this class needs CRef_int **************

public class CHighScores implements RecordComparator
{
	/**
	 * Cap on stored entries, kept by AddScoreLine after each add and by CheckIntegrity on demand.
	 */
	public static final int MAX_RECORD_COUNT = 5;
	
	protected CMessageManager m_objMessage = null;
	protected RecordStore m_objStore = null;
	protected RecordEnumeration m_objEnum = null;
	/**
	 * Cached lowest and highest entries, refreshed by SetMinMax; both are null when the store is
	 * empty.
	 */
	protected CScoreLine m_objMin = null;
	protected CScoreLine m_objMax = null;
	/**
	 * Value written into the ID field of the next added record: one above the largest stored ID,
	 * or 1 for an empty store.
	 */
	protected int m_iNextID;
	/**
	 * Record-store ID of the lowest entry, or 0 when there is none; RMS record IDs start at 1, so
	 * 0 never names a record.
	 */
	private int m_iMinID;

	public CHighScores(String strName, CMessageManager objMessage)
	{
		m_objMessage = objMessage;

		try
		{
			// True creates the store if it does not exist. On failure m_objStore stays null, and
			// methods that check it return early.
			m_objStore = RecordStore.openRecordStore(strName, true);
		}
		catch (RecordStoreException e)
		{
			if (m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot open high score results persistent store",
					null,
					AlertType.ERROR);
			return;
		}

		try
		{
			// With no filter, this comparator and keepUpdated false, the enumeration does not
			// track changes, so every method that adds or deletes records calls rebuild
			// afterwards. SetMinMax and SetNextID both walk it, so it must exist first.
			m_objEnum = m_objStore.enumerateRecords(null, this, false);
			SetMinMax(true);
			SetNextID(true);
		}
		catch (RecordStoreNotOpenException e)
		{
		}
	}

	public synchronized void CheckIntegrity()
	{
		if (m_objStore == null || m_objEnum == null)
		{
			return;
		}

		m_objEnum.reset();
		try
		{
			int iI = 0;
			// The enumeration runs highest first, so the records past the first MAX_RECORD_COUNT
			// are the lowest scores and are deleted; e.g. 7 records lose the last 2.
			while (m_objEnum.hasNextElement())
			{
				int iID = m_objEnum.nextRecordId();
				if (++iI > MAX_RECORD_COUNT)
					m_objStore.deleteRecord(iID);
			}
		}
		catch (RecordStoreException e)
		{
		}
		// Rebuild must come before SetMinMax so the cached min, max and m_iMinID reflect only the
		// records that remain.
		m_objEnum.rebuild();
		SetMinMax(true);
	}

	/**
	 * Deletes every record, returning false if a delete fails partway. Even then it rebuilds and
	 * refreshes the caches, so they match the records left; SetNextID restarts at 1 when none
	 * remain.
	 */
	public synchronized boolean Clear(boolean bMessage)
	{
		if (m_objStore == null || m_objEnum == null)
		{
			return false;
		}

		boolean bRes = true;
		m_objEnum.reset();
		try
		{
			while (m_objEnum.hasNextElement())
				m_objStore.deleteRecord(m_objEnum.nextRecordId());
		}
		catch (RecordStoreException e)
		{
			if (bMessage && m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot clear the high score results",
					null,
					AlertType.ERROR);
			bRes = false;
		}
		m_objEnum.rebuild();
		SetMinMax(bMessage);
		SetNextID(bMessage);

		return bRes;
	}

	public synchronized boolean AddScoreLine(
		CScoreLine objScore,
		boolean bMessage)
	{
		if (m_objStore == null)
			return false;

		// Record layout is score int, ID int, then the name as UTF; compare and GetRecord read it
		// back in this order.
		ByteArrayOutputStream objBAOS = new ByteArrayOutputStream();
		DataOutputStream objStream = new DataOutputStream(objBAOS);

		try
		{
			objStream.writeInt(objScore.m_iScore);
			objStream.writeInt(m_iNextID);
			objStream.writeUTF(objScore.m_strName);
		}
		catch (IOException ioe)
		{
			if (bMessage && m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot translate the high score",
					null,
					AlertType.ERROR);
			return false;
		}

		byte[] btRecord = objBAOS.toByteArray();
		int iNewID = 0;
		try
		{
			iNewID = m_objStore.addRecord(btRecord, 0, btRecord.length);
			// Advanced only after a successful addRecord, so a failed add leaves the ID free for
			// the next attempt.
			m_iNextID++;
		}
		catch (RecordStoreException e)
		{
			if (bMessage && m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot add the high score into the persistent store",
					null,
					AlertType.ERROR);
			return false;
		}

		// Example with five entries whose lowest is 120: a new 100 is the record deleted, while a
		// new 150 removes the 120 entry. A new score equal to the lowest is not less, so the older
		// entry goes.
		try
		{
			// m_iMinID still names the lowest entry as of the last SetMinMax, before this add, so a
			// new score below it is the one deleted; nothing is deleted while m_iMinID is 0.
			if (m_objStore.getNumRecords() > MAX_RECORD_COUNT
				&& m_iMinID != 0)
				m_objStore.deleteRecord(objScore.m_iScore < GetMin() ? iNewID : m_iMinID);
		}
		catch (RecordStoreException e)
		{
			if (bMessage && m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot delete obsolete high score item",
					null,
					AlertType.ERROR);
		}

		if (m_objEnum != null)
		{
			// Picks up the add and any delete, then SetMinMax moves m_iMinID to the new bottom
			// entry.
			m_objEnum.rebuild();
			SetMinMax(bMessage);
		}

		return true;
	}

	/**
	 * Counts entries scoring strictly more than iScore, so ties share a place. With scores 500,
	 * 300, 300: 600 gives 1, 300 gives 2, 100 gives 4. A failed read stops the count early. The
	 * cursor is left moved, so readers must call Reset afterwards.
	 */
	public synchronized int GetPlace(int iScore, boolean bMessage)
	{
		if (m_objEnum == null)
			return 0;

		CScoreLine objScore = new CScoreLine();
		int iPlace = 1;
		m_objEnum.reset();
		while (GetNext(objScore, bMessage) && objScore.m_iScore > iScore)
			iPlace++;
		return iPlace;
	}

	public synchronized int GetCount()
	{
		if (m_objEnum == null)
			return 0;
		// Reflects the enumeration as of its last rebuild.
		return m_objEnum.numRecords();
	}

	public synchronized boolean GetMin(CScoreLine objMin)
	{
		if (m_objMin == null || objMin == null)
			return false;
		// Copies into the caller's object, so callers cannot change the cached entry.
		objMin.CopyFrom(m_objMin);
		return true;
	}

	public synchronized int GetMin()
	{
		// An empty store also gives 0, which a real score of 0 cannot be told apart from.
		if (m_objMin == null)
			return 0;
		return m_objMin.m_iScore;
	}

	public synchronized boolean GetMax(CScoreLine objMax)
	{
		if (m_objMax == null || objMax == null)
			return false;
		objMax.CopyFrom(m_objMax);
		return true;
	}

	public synchronized int GetMax()
	{
		if (m_objMax == null)
			return 0;
		return m_objMax.m_iScore;
	}

	public synchronized boolean Reset()
	{
		if (m_objEnum == null)
			return false;
		m_objEnum.reset();
		return true;
	}

	public synchronized boolean GetNext(CScoreLine objScore, boolean bMessage)
	{
		return GetNext(objScore, null, bMessage);
	}

	public synchronized boolean HasNext()
	{
		if (m_objEnum == null)
			return false;
		return m_objEnum.hasNextElement();
	}

	public synchronized boolean GetPrev(CScoreLine objScore, boolean bMessage)
	{
		if (m_objEnum == null || objScore == null)
			return false;

		if (!m_objEnum.hasPreviousElement())
			return false;

		byte[] btRecord = null;
		try
		{
			// Moves the shared cursor backward, so GetNext and GetPrev can step through the list
			// in either direction.
			btRecord = m_objEnum.previousRecord();
		}
		catch (RecordStoreException e)
		{
			if (bMessage && m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot get a record from the persistent store",
					null,
					AlertType.ERROR);
			return false;
		}

		return GetRecord(btRecord, objScore, null, bMessage);
	}

	public synchronized boolean HasPrev()
	{
		if (m_objEnum == null)
			return false;
		return m_objEnum.hasPreviousElement();
	}

	/**
	 * Reads the score and ID of both records before comparing. If a read fails, the fields not yet
	 * read stay 0 and the comparison goes on with them. For equal scores of 500 with IDs 2 and 7,
	 * the ID 7 record comes first.
	 */
	public int compare(byte[] rec1, byte[] rec2)
	{
		ByteArrayInputStream objBAIS1 = new ByteArrayInputStream(rec1);
		DataInputStream objStream1 = new DataInputStream(objBAIS1);

		ByteArrayInputStream objBAIS2 = new ByteArrayInputStream(rec2);
		DataInputStream objStream2 = new DataInputStream(objBAIS2);

		int iScore1 = 0;
		int iScore2 = 0;
		int iID1 = 0;
		int iID2 = 0;

		try
		{
			iScore1 = objStream1.readInt();
			iID1 = objStream1.readInt();

			iScore2 = objStream2.readInt();
			iID2 = objStream2.readInt();
		}
		catch (IOException e)
		{
			if (m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot get high score results from the persistent store",
					null,
					AlertType.ERROR);
		}

		if (iScore1 < iScore2)
			return RecordComparator.FOLLOWS;
		if (iScore1 > iScore2)
			return RecordComparator.PRECEDES;

		if (iID1 < iID2)
			return RecordComparator.FOLLOWS;
		if (iID1 > iID2)
			return RecordComparator.PRECEDES;

		return RecordComparator.EQUIVALENT;
	}

	/**
	 * Besides the score and name, it returns the stored ID field, not the RMS record ID, through
	 * objID; SetNextID uses this to find the largest ID.
	 */
	protected boolean GetNext(
		CScoreLine objScore,
		CRef_int objID,
		boolean bMessage)
	{
		if (m_objEnum == null || objScore == null)
			return false;

		if (!m_objEnum.hasNextElement())
			return false;

		byte[] btRecord = null;
		try
		{
			btRecord = m_objEnum.nextRecord();
		}
		catch (RecordStoreException e)
		{
			if (bMessage && m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot get a record from the persistent store",
					null,
					AlertType.ERROR);
			return false;
		}

		return GetRecord(btRecord, objScore, objID, bMessage);
	}

	protected boolean GetRecord(
		byte[] btRecord,
		CScoreLine objScore,
		CRef_int objID,
		boolean bMessage)
	{
		ByteArrayInputStream objBAIS = new ByteArrayInputStream(btRecord);
		DataInputStream objStream = new DataInputStream(objBAIS);
		try
		{
			objScore.m_iScore = objStream.readInt();
			int iID = objStream.readInt();
			if (objID != null)
				objID.intVal = iID;
			objScore.m_strName = objStream.readUTF();
		}
		catch (Exception e)
		{
			if (bMessage && m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot translate a record from the persistent store",
					null,
					AlertType.ERROR);
			return false;
		}

		return true;
	}

	/**
	 * Must run after the enumeration is rebuilt, since it relies on the last entry in sorted order
	 * being the lowest.
	 */
	protected void InitMinID()
	{
		m_objEnum.reset();
		try
		{
			// Walks forward to the last entry, which is the lowest; an empty enumeration gives 0.
			m_iMinID = 0;
			while (m_objEnum.hasNextElement())
				m_iMinID = m_objEnum.nextRecordId();
		}
		catch (InvalidRecordIDException e)
		{
			m_iMinID = 0;
		}
	}

	protected void SetMinMax(boolean bMessage)
	{
		int iCount = m_objEnum.numRecords();
		if (iCount == 1)
		{
			CScoreLine objScore = new CScoreLine();

			m_objEnum.reset();
			if (GetNext(objScore, bMessage))
			{
				// With one record, min and max are the same object; GetMin and GetMax copy out, so
				// the sharing is not visible to callers.
				m_objMin = objScore;
				m_objMax = objScore;
			}
			InitMinID();
		}
		else if (iCount > 1)
		{
			CScoreLine objScore = new CScoreLine();

			m_objEnum.reset();
			// Copied because GetNext below reuses objScore. If a read fails, the previous max is
			// kept and the min is the last entry read.
			if (GetNext(objScore, bMessage))
				m_objMax = new CScoreLine(objScore);

			// Walks on to the last entry, which is the lowest.
			while (GetNext(objScore, bMessage))
				m_objMin = new CScoreLine(objScore);

			InitMinID();
		}
		else
		{
			// Clearing the ID here stops AddScoreLine deleting anything until SetMinMax sees
			// records again.
			m_objMax = m_objMin = null;
			m_iMinID = 0;
		}
	}

	/**
	 * Scans every record for the largest stored ID and adds one; IDs 3, 8 and 5 give 9. IDs keep
	 * rising across deletes, so the comparator's tie-break puts newer entries first.
	 */
	protected void SetNextID(boolean bMessage)
	{
		int iCount = m_objEnum.numRecords();
		if (iCount > 0)
		{
			CScoreLine objScore = new CScoreLine();
			CRef_int objID = new CRef_int();

			m_objEnum.reset();
			m_iNextID = 0;
			while (GetNext(objScore, objID, bMessage))
				if (m_iNextID < objID.intVal)
					m_iNextID = objID.intVal;
			m_iNextID++;
		}
		else
		{
			m_iNextID = 1;
		}
	}
}
