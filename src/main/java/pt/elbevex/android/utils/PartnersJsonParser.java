/*
 * Fills a Partner from a server object one field at a time, reading text fields as strings and the
 * coordinates as doubles.
 */
package pt.elbevex.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

import pt.elbevex.android.model.Partner;

public class PartnersJsonParser extends JSONParser<Partner> {

	@Override
	public Partner readJSON(JSONObject jsonObj) {
		// Created before parsing, so this method never returns null: fields read before a failing
		// key keep their values, and later ones stay null or 0.0.
		Partner p = new Partner();
		
		try {
			p.name = jsonObj.getString("nome");
			p.description = jsonObj.getString("descricao");
			p.country = jsonObj.getString("pais");
			p.district = jsonObj.getString("distrito");
			p.city = jsonObj.getString("cidade");
			p.address = jsonObj.getString("morada");
			p.postalCode = jsonObj.getString("codigopostal");
			p.latitude = jsonObj.getDouble("latitude");
			p.longitude = jsonObj.getDouble("longitude");
			p.network = jsonObj.getString("network");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		
		return p;
	}

}
