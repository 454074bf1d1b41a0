package oracle.ewt.wizard.resource;

import java.util.ListResourceBundle;

/**
 * Japanese version of the wizard button labels in WizardBundle.
 */
public class WizardBundle_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }


  /**
   * Same keys as WizardBundle. A key left out falls back to the English label.
   */
  private static final Object[][] _contents =
  {
    { "FINISH", "完了"  },
    { "APPLY",  "実行"  },
    { "PREV",   "< 戻る" },
    { "NEXT",   "次へ >" },
    { "CANCEL", "ｷｬﾝｾﾙ" },
    { "HELP",   "ﾍﾙﾌﾟ"  },
  };

}
