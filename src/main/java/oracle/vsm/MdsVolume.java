/*
 * Holds one volume's attributes as plain strings, each with its own getter and setter. Every field
 * starts as an empty string, so a getter returns "" until its setter runs. Setters store the given
 * value as is, with no parsing or checking, and nothing here ties one field to another.
 */
package oracle.vsm;

public class MdsVolume
{
   /**
    * Counts and sizes are kept as strings, so callers must convert them before any arithmetic or
    * numeric comparison.
    */
   private String	m_name = "";
   private String	m_diskCount = "";
   private String	m_spareDiskCount = "";
   private String	m_parity = "";
   private String	m_stripeSize = "";
   private String	m_raidWidth = "";
   private String	m_raidSize = "";
   private String	m_raidsetCount = "";

   private String	m_status = "";
   /**
    * The creation time is stored in whatever text form the caller supplied.
    */
   private String	m_creationTime = "";
   private String	m_maxTOCEntry = "";
   private String	m_freeTOCEntry = "";
   private String	m_totalFreeSpace = "";

   private String	m_maxFreeBlock = "";
   private String	m_totalStripes = "";

   public String getName()
   {	return m_name;		}
   public String getDiskCount()
   {	return m_diskCount;	}
   public String getSpareDiskCount()
   {	return m_spareDiskCount;	}
   public String getParity()
   {	return m_parity;	}
   public String getStripeSize()
   {	return m_stripeSize;	}
   public String getRaidWidth()
   {	return m_raidWidth;	}
   public String getRaidSize()
   {	return m_raidSize;	}
   public String getRaidsetCount()
   {	return m_raidsetCount;	}
   public String getStatus()
   {	return m_status;	}
   public String getCreationTime()
   {	return m_creationTime;	}
   public String getMaxTOCEntry()
   {	return m_maxTOCEntry;	}
   public String getFreeTOCEntry()
   {	return m_freeTOCEntry;	}
   public String getTotalFreeSpace()
   {	return m_totalFreeSpace;	}
   public String getMaxFreeBlock()
   {	return m_maxFreeBlock;		}
   public String getTotalStripes()
   {	return m_totalStripes;	}

   /**
    * Each setter replaces its field outright; passing null makes the matching getter return null
    * instead of the "" default.
    */
   public void setName(String value)
   {	m_name = value;	}
   public void setDiskCount(String value)
   {	m_diskCount = value;	}
   public void setSpareDiskCount(String value)
   {	m_spareDiskCount = value;	}
   public void setParity(String value)
   {	m_parity = value;	}
   public void setStripeSize(String value)
   {	m_stripeSize = value;	}
   public void setRaidWidth(String value)
   {	m_raidWidth = value;	}
   public void setRaidSize(String value)
   {	m_raidSize = value;	}
   public void setRaidsetCount(String value)
   {	m_raidsetCount = value;	}
   public void setStatus(String value)
   {	m_status = value;	}
   public void setCreationTime(String value)
   {	m_creationTime = value;	}
   public void setMaxTOCEntry(String value)
   {	m_maxTOCEntry = value;	}
   public void setFreeTOCEntry(String value)
   {	m_freeTOCEntry = value;	}
   public void setTotalFreeSpace(String value)
   {	m_totalFreeSpace = value;	}
   public void setMaxFreeBlock(String value)
   {	m_maxFreeBlock = value;		}
   public void setTotalStripes(String value)
   {	m_totalStripes = value;	}
}
