/*
 * Holds one name and score pair, used both as an entry and as a reusable buffer that CHighScores
 * fills on each read.
 */
package amk.mobil.game;

public class CScoreLine
{
	public String m_strName;
	public int m_iScore;

	public CScoreLine()
	{
	}

	public CScoreLine(String strName, int iScore)
	{
		m_strName = strName;
		m_iScore = iScore;
	}

	public CScoreLine(CScoreLine objScore)
	{
		CopyFrom(objScore);
	}

	/**
	 * A null source leaves both fields unchanged.
	 */
	public void CopyFrom(CScoreLine objScore)
	{
		if (objScore == null)
			return;

		m_strName = objScore.m_strName;
		m_iScore = objScore.m_iScore;
	}
}
