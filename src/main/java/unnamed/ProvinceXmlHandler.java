/*
 * SAX handler that turns province/city XML into a list of POProvinceModel, each holding its
 * POCityModel entries. startElement creates a new model at each province or city tag, named from
 * that tag's first attribute. endElement adds the finished city to the current province and the
 * finished province to the list. Read getProvinces after parsing completes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.privonex.meet.po.POCityModel;
import tv.privonex.meet.po.POProvinceModel;

public class ProvinceXmlHandler extends DefaultHandler {

	/**
	 * The list is never cleared, so reusing the handler for another document appends to the same
	 * list.
	 */
	private List<POProvinceModel> provinces = new ArrayList<POProvinceModel>();


	/**
	 * 方便读取使用
	 */
	POProvinceModel currentProvince = new POProvinceModel();
	POCityModel currentCity = new POCityModel();

	public List<POProvinceModel> getProvinces() {
		return provinces;
	}



	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if (qName.equals("province")) {
			currentProvince = new POProvinceModel();
			// The attribute is taken by position, not by name, so attribute order in the XML
			// matters.
			currentProvince.setName(attributes.getValue(0));// 第一个属性为名称
			currentProvince.setCityList(new ArrayList<POCityModel>());
		} else if (qName.equals("city")) {
			currentCity = new POCityModel();
			currentCity.setName(attributes.getValue(0));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("city")) {
			// The enclosing province must already have been started, since its city list is
			// created in startElement.
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals("province")) {
			provinces.add(currentProvince);
		}
	}

}
