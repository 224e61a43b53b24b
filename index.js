import React from 'react';
import {AppRegistry, Text, View} from 'react-native';

const Selmeto = () => (
  <View>
    <Text>Selmeto</Text>
  </View>
);

AppRegistry.registerComponent('Selmeto', () => Selmeto);
