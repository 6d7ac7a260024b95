/*
 * Serializable row model holding a country's display name, code and section label.
 */
package app.countrylist;

import java.io.Serializable;

public final class CountryEntry implements Serializable
{
  public CountryEntry() { }
  
  public String name;
  
  public String code;
  
  public String section;
}
